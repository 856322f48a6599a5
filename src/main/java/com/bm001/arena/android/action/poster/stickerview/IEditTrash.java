package com.bm001.arena.android.action.poster.stickerview;

/**
 * Contract for the trash area: its display state, delete requests and hit testing.
 */
public interface IEditTrash {

    void triggerTrash(boolean show, boolean readyDelete);


    void requestDelete(Object object);


    boolean isTrashContainerRect(float rawX, float rawY);
}
