package com.bm001.arena.basis.pullrefresh.item;

import android.view.View;

/**
 * Every drag height defaults to 0; subclasses override only those they need.
 */
public abstract class  BaseFooter implements SpringView.DragHander{

    @Override
    public int getDragLimitHeight(View viewRoot){
        return 0;
    }

    @Override
    public int getDragSpringHeight(View viewRoot){
        return 0;
    }

    @Override
    public int getDragMaxHeight(View viewRoot){
        return 0;
    }

}
