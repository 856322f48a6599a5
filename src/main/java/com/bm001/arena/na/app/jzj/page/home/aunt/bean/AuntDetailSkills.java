package com.bm001.arena.na.app.jzj.page.home.aunt.bean;

/**
 * Carries only the working life, as an int.
 */
public class AuntDetailSkills {
    public int workingLife;
}
