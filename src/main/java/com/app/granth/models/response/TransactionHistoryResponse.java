/*
 * getList returns the "data" array parsed into TransactionDetails objects for the transactions
 * call (code 116), or null when that key is absent.
 */
package com.app.granth.models.response;

import com.app.granth.models.BaseResponse;
import com.app.granth.models.request.TransactionDetails;

import java.util.List;

/**
 * The user's saved transactions.
 */
public class TransactionHistoryResponse extends BaseResponse {
    private List<TransactionDetails> data;

    public List<TransactionDetails> getList() {
        return data;
    }
}
