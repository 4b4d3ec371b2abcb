/*
 * Carries one gateway transaction as thirteen string fields, each with a setter, while only
 * oRDERID, tXNAMOUNT, tXNDATE and sTATUS have getters. Gson writes it inside the saveTransaction
 * body and reads it back from the transactions list. Gson uses the declared field names as JSON
 * keys, so the casing shown here is exactly what goes over the wire. Renaming a field silently
 * changes the key that is sent and expected.
 */
package com.app.granth.models.request;

/**
 * A payment gateway's transaction, saved on the server and listed in the history.
 */
public class TransactionDetails {
    private String bANKNAME;
    private String oRDERID;
    private String cHECKSUMHASH;
    private String tXNAMOUNT;
    private String tXNDATE;
    private String mID;
    private String tXNID;
    private String pAYMENTMODE;
    private String cURRENCY;
    private String bANKTXNID;
    private String gATEWAYNAME;
    private String rESPMSG;
    private String sTATUS;

    public void setbANKNAME(String aBankName) {
        bANKNAME = aBankName;
    }

    public String getoRDERID() {
        return oRDERID;
    }

    public void setoRDERID(String aOrderId) {
        oRDERID = aOrderId;
    }

    public void setcHECKSUMHASH(String aChecksumHash) {
        cHECKSUMHASH = aChecksumHash;
    }

    /**
     * The amount stays the string the gateway gave; any arithmetic on it is left to the caller.
     */
    public String gettXNAMOUNT() {
        return tXNAMOUNT;
    }

    public void settXNAMOUNT(String aTxnAmount) {
        tXNAMOUNT = aTxnAmount;
    }

    /**
     * The date is kept as received; nothing in this class parses or checks its format.
     */
    public String gettXNDATE() {
        return tXNDATE;
    }

    public void settXNDATE(String aTxnDate) {
        tXNDATE = aTxnDate;
    }

    public void setmID(String aMid) {
        mID = aMid;
    }

    public void settXNID(String aTxnId) {
        tXNID = aTxnId;
    }

    public void setpAYMENTMODE(String aPaymentMode) {
        pAYMENTMODE = aPaymentMode;
    }

    public void setcURRENCY(String aCurrency) {
        cURRENCY = aCurrency;
    }

    public void setbANKTXNID(String aBankTxnId) {
        bANKTXNID = aBankTxnId;
    }

    public void setgATEWAYNAME(String aGatewayName) {
        gATEWAYNAME = aGatewayName;
    }

    public void setrESPMSG(String aRespMsg) {
        rESPMSG = aRespMsg;
    }

    public String getsTATUS() {
        return sTATUS;
    }

    public void setsTATUS(String aStatus) {
        sTATUS = aStatus;
    }
}
