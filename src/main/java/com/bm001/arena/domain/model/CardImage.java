package com.bm001.arena.domain.model;

import java.io.Serializable;

/**
 * Selectable card background, identified by tplId.
 */
public class CardImage implements Serializable {
    public boolean checked;
    public String bgUrl;
    public String tplId;
}
