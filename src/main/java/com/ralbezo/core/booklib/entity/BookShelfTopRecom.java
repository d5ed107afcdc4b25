/*
 * Holds one recommendation's op name and its parameter string, which CommandHelper.HandleOp joins
 * into a page's oppara.
 */
package com.ralbezo.core.booklib.entity;

public class BookShelfTopRecom {
    private String recomOp;
    private String opPara;

    public String getRecomOp() {
        return recomOp;
    }

    public void setRecomOp(String recomOp) {
        this.recomOp = recomOp;
    }

    public String getOpPara() {
        return opPara;
    }

    public void setOpPara(String opPara) {
        this.opPara = opPara;
    }
}
