/*
 * Describes one certification record of the user: its kind and review state as int codes, identity
 * and document fields as text, a deposit amount, and a nested FuncEntityBean holding the id and
 * prices of the paid item tied to it. The class never checks which fields belong to which type;
 * every field is a plain value that can be set on its own. Because type and state are ints, both
 * read 0 when never set, a value outside both listed ranges, so a reader should treat 0 as unknown
 * rather than as one of the codes.
 */
package com.zx.yixing.bean;

/**
 * One certification record of the user (GET app/user/myauthc returns a list).
 */
public class MyAuthBean {

    /**
     * 1 agent, 2 profession, 3 company.
     */
    private int type;
    /**
     * 1 pending, 2 passed, 3 failed.
     */
    private int state;
    /**
     * Reason given when the review failed.
     */
    private String backDesc;
    /**
     * A whole-number int, while the prices in FuncEntityBean are doubles, so comparing the two
     * needs an explicit conversion.
     */
    private int deposit;
    private String realname;
    private String acDesc;
    /**
     * Kept as text, so letters and leading zeros in the number are preserved.
     */
    private String idCard;
    private String handOfCard;
    private String frontIdCard;
    private String versoIdCard;
    private String professionImg;
    /**
     * Text rather than a number, so its exact characters are preserved as given.
     */
    private String licenseNo;
    private String company;
    private String bizLicense;
    /**
     * The paid function (deposit) of this certification; its id is the pay dataId.
     */
    private FuncEntityBean funcEntity;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getBackDesc() {
        return backDesc;
    }

    public void setBackDesc(String backDesc) {
        this.backDesc = backDesc;
    }

    public int getDeposit() {
        return deposit;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAcDesc() {
        return acDesc;
    }

    public void setAcDesc(String acDesc) {
        this.acDesc = acDesc;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getHandOfCard() {
        return handOfCard;
    }

    public void setHandOfCard(String handOfCard) {
        this.handOfCard = handOfCard;
    }

    public String getFrontIdCard() {
        return frontIdCard;
    }

    public void setFrontIdCard(String frontIdCard) {
        this.frontIdCard = frontIdCard;
    }

    public String getVersoIdCard() {
        return versoIdCard;
    }

    public void setVersoIdCard(String versoIdCard) {
        this.versoIdCard = versoIdCard;
    }

    public String getProfessionImg() {
        return professionImg;
    }

    public void setProfessionImg(String professionImg) {
        this.professionImg = professionImg;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getBizLicense() {
        return bizLicense;
    }

    public void setBizLicense(String bizLicense) {
        this.bizLicense = bizLicense;
    }

    /**
     * Returns null when no funcEntity was set, so getFuncEntity().getId() needs a null check
     * first.
     */
    public FuncEntityBean getFuncEntity() {
        return funcEntity;
    }

    public void setFuncEntity(FuncEntityBean funcEntity) {
        this.funcEntity = funcEntity;
    }

    /**
     * Holds the paid item's id and two prices; the outer bean only keeps a reference to it.
     */
    public static class FuncEntityBean {

        private int id;
        /**
         * price and oldPrice are doubles, so a value such as 0.1 is not stored exactly; display
         * code should round, e.g. 199.9 shown with two decimals as 199.90.
         */
        private double price;
        private double oldPrice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getOldPrice() {
            return oldPrice;
        }

        public void setOldPrice(double oldPrice) {
            this.oldPrice = oldPrice;
        }
    }
}
