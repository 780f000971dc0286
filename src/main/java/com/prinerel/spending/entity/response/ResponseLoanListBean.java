/*
 * Wraps a list of LoanInfoBean entries; the list is public and starts null.
 */
package com.prinerel.spending.entity.response;

import java.util.List;

public class ResponseLoanListBean {
    public List<LoanInfoBean> loanList;

    public List<LoanInfoBean> getLoanList() {
        return loanList;
    }

    public void setLoanList(List<LoanInfoBean> loanList) {
        this.loanList = loanList;
    }
}
