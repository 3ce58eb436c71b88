package com.zalvatra.apurikakusu.db.entity;

/**
 * One intruder photo: the image file, when it was taken, the wrong password typed, the account,
 * and whether it has been seen.
 */
public class IntruderShoot {
    private Long id;
    private String imagePath;
    private String shootTime;
    private String errorMsg;
    private String account;
    private boolean isSee;

    public IntruderShoot(Long id, String imagePath, String shootTime, String errorMsg, String account, boolean isSee) {
        this.id = id;
        this.imagePath = imagePath;
        this.shootTime = shootTime;
        this.errorMsg = errorMsg;
        this.account = account;
        this.isSee = isSee;
    }

    public IntruderShoot() {
    }

    public Long getId() { return id; }

    public void setId(Long id) { this.id = id; }

    public String getImagePath() { return imagePath; }

    public void setImagePath(String imagePath) { this.imagePath = imagePath; }

    public String getShootTime() { return shootTime; }

    public void setShootTime(String shootTime) { this.shootTime = shootTime; }

    public String getErrorMsg() { return errorMsg; }

    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }

    public String getAccount() { return account; }

    public void setAccount(String account) { this.account = account; }

    public boolean getIsSee() { return isSee; }

    public boolean isSee() { return isSee; }

    public void setIsSee(boolean isSee) { this.isSee = isSee; }
}
