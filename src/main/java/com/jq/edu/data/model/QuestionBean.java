/*
 * Holds one exam question as read from a data source: its text, image name and path, answer,
 * explanation, labels, difficulty and answer statistics, plus its options as a list of
 * QuestionOptionBean. The constructor fills the stored fields, and every field has a matching
 * getter and setter. Three fields are left out of the constructor and are meant to be set while
 * the question is being answered: the list position, the wrong marker and the judgment choice. The
 * class is Serializable, so Java serialization of a bean also needs the option list and its
 * QuestionOptionBean elements to be serializable.
 */
package com.jq.edu.data.model;

import java.io.Serializable;
import java.util.List;

public class QuestionBean implements Serializable {

    /**
     * Arguments are stored as given, with no null checks or copying. The fields index, wrong and
     * judgeselect are not set here, so a new bean starts with index 0, wrong null and judgeselect
     * 0 until their setters are called.
     */
    public QuestionBean(String stnr, String sttx, List<QuestionOptionBean> questionOptions, String stxh, String bh, String stlx, String txlj, String stda, String sycx, String stfl, String tklx, String stexplain, String stbq, String kdbq, String dcl, String nddj, String bhzd, String ddts, String dcts) {
        this.stnr = stnr;
        this.sttx = sttx;
        this.questionOptions = questionOptions;
        this.stxh = stxh;
        this.bh = bh;
        this.stlx = stlx;
        this.txlj = txlj;
        this.stda = stda;
        this.sycx = sycx;
        this.stfl = stfl;
        this.tklx = tklx;
        this.stexplain = stexplain;
        this.stbq = stbq;
        this.kdbq = kdbq;
        this.dcl = dcl;
        this.nddj = nddj;
        this.bhzd = bhzd;
        this.ddts = ddts;
        this.dcts = dcts;
    }

    /**
     * Filled only through setIndex, so two beans built without that call both report position 0.
     */
    private int index; //记录下标
    private String stnr;  //问题内容
    private String sttx; //图片名称，
    private List<QuestionOptionBean> questionOptions;  //题目选项
    private String stxh;    //题目编号
    private String bh;   //编号zd
    private String stlx;  //题目类型
    private String txlj; //图片地址
    private String stda;  //答案
    private String sycx; //试用车型
    private String stfl; //题目分类
    private String tklx;  //题目类型
    private String stexplain;  //题目解析
    private String stbq;  //标签
    private String kdbq;  //标签，判断题，单选
    /**
     * Error rate and the two counts below are kept as text, so any arithmetic on them needs
     * parsing by the caller, and a null or non-numeric value must be handled there.
     */
    private String dcl; //错误率
    private String nddj;  //难度等级
    private String bhzd; //卷选题
    private String wrong;//错误
    /**
     * Starts at 0 and changes only through setJudgeselect; the values the caller uses for a choice
     * are not defined in this class.
     */
    private int judgeselect = 0;//判断题选择了什么
    private String ddts; //这道题总共有多少人做过
    private String dcts; //这道题有多少人做错

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getStnr() {
        return stnr;
    }

    public void setStnr(String stnr) {
        this.stnr = stnr;
    }

    public String getSttx() {
        return sttx;
    }

    public void setSttx(String sttx) {
        this.sttx = sttx;
    }

    /**
     * Returns the stored list itself, so adding or removing options through the result changes
     * this bean's options too.
     */
    public List<QuestionOptionBean> getQuestionOptions() {
        return questionOptions;
    }

    /**
     * Keeps the caller's list reference, so the bean and the caller share later changes to that
     * list.
     */
    public void setQuestionOptions(List<QuestionOptionBean> questionOptions) {
        this.questionOptions = questionOptions;
    }

    public String getDcts() {
        return dcts;
    }

    public void setDcts(String dcts) {
        this.dcts = dcts;
    }
    public String getStxh() {
        return stxh;
    }

    public void setStxh(String stxh) {
        this.stxh = stxh;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getStlx() {
        return stlx;
    }

    public void setStlx(String stlx) {
        this.stlx = stlx;
    }

    public String getTxlj() {
        return txlj;
    }

    public void setTxlj(String txlj) {
        this.txlj = txlj;
    }

    public String getStda() {
        return stda;
    }

    public void setStda(String stda) {
        this.stda = stda;
    }

    public String getSycx() {
        return sycx;
    }

    public void setSycx(String sycx) {
        this.sycx = sycx;
    }

    public String getStfl() {
        return stfl;
    }

    public void setStfl(String stfl) {
        this.stfl = stfl;
    }

    public String getTklx() {
        return tklx;
    }

    public void setTklx(String tklx) {
        this.tklx = tklx;
    }

    public String getStexplain() {
        return stexplain;
    }

    public void setStexplain(String stexplain) {
        this.stexplain = stexplain;
    }

    public String getStbq() {
        return stbq;
    }

    public void setStbq(String stbq) {
        this.stbq = stbq;
    }

    public String getKdbq() {
        return kdbq;
    }

    public void setKdbq(String kdbq) {
        this.kdbq = kdbq;
    }

    public String getDcl() {
        return dcl;
    }

    public void setDcl(String dcl) {
        this.dcl = dcl;
    }

    public String getNddj() {
        return nddj;
    }

    public void setNddj(String nddj) {
        this.nddj = nddj;
    }

    public String getBhzd() {
        return bhzd;
    }

    public void setBhzd(String bhzd) {
        this.bhzd = bhzd;
    }

    public String getWrong() {
        return wrong;
    }

    public void setWrong(String wrong) {
        this.wrong = wrong;
    }

    public int getJudgeselect() {
        return judgeselect;
    }

    public void setJudgeselect(int judgeselect) {
        this.judgeselect = judgeselect;
    }
    public String getDdts() {
        return ddts;
    }

    public void setDdts(String ddts) {
        this.ddts = ddts;
    }

}
