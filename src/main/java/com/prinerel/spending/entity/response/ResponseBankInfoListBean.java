/*
 * Holds the list of banks returned by the queryBankInfo call, read through getList.
 */
package com.prinerel.spending.entity.response;

import java.util.List;

/**
 * The banks a card can be bound with.
 */
public class ResponseBankInfoListBean {

    private List<BankInfo> list;

    public List<BankInfo> getList() {
        return list;
    }
}
