/*
 * Bus event payload holding three strings: the coin count, today's coin income and today's coin
 * limit, all set by the constructor.
 */
package com.tf8.banana.bus.event;

public class MyCoinEvent {
    public String coinCount;
    public String todayCoinIncome;
    public String todayCoinLimit;

    public MyCoinEvent(String coinCount, String todayCoinIncome, String todayCoinLimit) {
        this.coinCount = coinCount;
        this.todayCoinIncome = todayCoinIncome;
        this.todayCoinLimit = todayCoinLimit;
    }
}
