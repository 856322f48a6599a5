package com.bm001.arena.domain.model;

/**
 * Plain holder with public fields; prestige and lastPrestige are strings here, unlike the Integer
 * fields in UserPrestige.
 */
public class Prestige {

    public long optTime;
    public String prestige;
    public String lastPrestige;
    public String userId;

}
