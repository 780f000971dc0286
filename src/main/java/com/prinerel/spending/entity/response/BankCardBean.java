/*
 * Reply payload with one list; getCardList may return null, which MyBankCardsActivity checks.
 */
package com.prinerel.spending.entity.response;

import java.util.List;

/**
 * The cards bound to the user's account.
 */
public class BankCardBean {

    private List<BankInfo> cardList;

    public List<BankInfo> getCardList() {
        return cardList;
    }
}
