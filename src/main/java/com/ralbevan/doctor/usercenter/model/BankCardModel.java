/*
 * Holds the income figures and the bound card as received. The four amounts are strings kept as
 * sent, and three of them have setters so a screen can refresh the totals locally. Only CardBean,
 * not this outer model, implements Serializable, so the card can be passed on its own.
 */
package com.ralbevan.doctor.usercenter.model;

import java.io.Serializable;

/**
 * A nurse's income overview and bound bank card. flag tells whether a card is bound; card is then
 * that card. Amounts are strings, as in MoneyCashModel, whose values are copied in after a
 * withdrawal.
 */
public class BankCardModel {
    /**
     * When flag is false, card has no meaning and, if the data leaves it out, is null.
     */
    private boolean flag;
    private CardBean card;
    private String no_cash;//可提现
    private String out_cash;//已提现
    private String ing_cash;//正在提现
    /**
     * totalMoney has no setter, so it keeps the received value while the other three amounts may
     * be updated.
     */
    private String totalMoney;//总收入

    public boolean isFlag() {
        return flag;
    }

    public CardBean getCard() {
        return card;
    }

    public String getNo_cash() {
        return no_cash;
    }

    public void setNo_cash(String no_cash) {
        this.no_cash = no_cash;
    }

    public String getOut_cash() {
        return out_cash;
    }

    public void setOut_cash(String out_cash) {
        this.out_cash = out_cash;
    }

    public String getIng_cash() {
        return ing_cash;
    }

    public void setIng_cash(String ing_cash) {
        this.ing_cash = ing_cash;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    /**
     * A bound card. Serializable, so it can travel in an Intent extra. bank_url names the bank's
     * logo among the assets.
     */
    public static class CardBean implements Serializable {
        /**
         * All fields come from the data and have getters only.
         */
        private int id;
        private String card_number;
        private String card_name;
        private String bank_url;

        public int getId() {
            return id;
        }

        public String getCard_number() {
            return card_number;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getBank_url() {
            return bank_url;
        }
    }
}
