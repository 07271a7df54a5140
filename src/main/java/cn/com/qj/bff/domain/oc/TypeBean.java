/*
 * A plain holder of order and platform configuration values that callers fill through setters and
 * read back through getters. Every field is a String that starts as null, and each getter and
 * setter reads or writes one field directly with no parsing, trimming or checks. Fields that hold
 * several values, such as the comma-separated payment methods, stay as one raw string, so any
 * splitting or type conversion is left to the code that uses the bean.
 */
package cn.com.qj.bff.domain.oc;

public class TypeBean {
	/**
	 * pmpay:平台支付方式（多种支付方式以逗号分隔）
	 * coppay:货到付款方式（appmi_codpay）
	 * urpay:后台上传支付付款方式(appmi_codpay)
	 * intpay:对接库存支付方式
	 * blance:余额付款方式(appmi_codpay)
	 * pmode:销售单类型
	 * freight:对接库存运费方式
	 * ninvpro:不开票产品（多种不开发票产品以逗号分隔）
	 * invp:对接平台发票方式
	 * ref:对接平台推广信息
	 * reg:客户注册类型
	 * ecflag:开放平台类型
	 * ecconf:开放平台定义
	 * oaflag:分销平台类型
	 * oaconf:分销平台定义
	 * pefp:绩效系统标记
	 */
	private String pmpay,coppay,urpay,intpay,blance,pmode,freight,freightapi,ninvpro,invp,ref,reg;
	private String ecflag,ecconf;
	private String oaflag,oaconf;
	private String pefp;
	/**
	 * No comment is given for this field or the next; like the others, each is stored as free
	 * text.
	 */
	private String saleminnum;
	private String quasku;
	/**
	 * 平台机构
	 */
	private String org;
	
	/**
	 * 对接平台推广信息giftSmemberId
	 */
	private String giftMemberMcode;
	
	/**
	 * 推广用户memberId
	 */
	private String tgUserCode;
	
	/**
	 * 会员限制编号Gcode
	 */
	private String memberGcodeVd;
	/**
	 * 手机加密数据无法验证
	 */
	private String mobileEncrypt;
	/**
	 * 对接库存优惠现金方式
	 */
	private String ocIntpay;
	/**
	 * 对接库存运费到付方式
	 */
	private String intFreight;

	/**
	 * 会员限制
	 */
	private String checkChannelCode;
	/**
	 * 会员限制
	 */
	private String quotaNum;
	/**
	 * Returns the stored text as it is; a caller that needs a count must parse it and handle null
	 * when the value was never set.
	 */
	public String getQuotaNum() {
		return quotaNum;
	}

	public void setQuotaNum(String quotaNum) {
		this.quotaNum = quotaNum;
	}
	
	public String getCheckChannelCode() {
		return checkChannelCode;
	}

	/**
	 * Shares its descriptive comment with quotaNum, but the two are separate fields set and read
	 * on their own.
	 */
	public void setCheckChannelCode(String checkChannelCode) {
		this.checkChannelCode = checkChannelCode;
	}

	
	
	public String getIntFreight() {
		return intFreight;
	}

	public void setIntFreight(String intFreight) {
		this.intFreight = intFreight;
	}

	public String getMobileEncrypt() {
		return mobileEncrypt;
	}

	public void setMobileEncrypt(String mobileEncrypt) {
		this.mobileEncrypt = mobileEncrypt;
	}

	public String getOcIntpay() {
		return ocIntpay;
	}

	public void setOcIntpay(String ocIntpay) {
		this.ocIntpay = ocIntpay;
	}

	public String getMemberGcodeVd() {
		return memberGcodeVd;
	}

	public void setMemberGcodeVd(String memberGcodeVd) {
		this.memberGcodeVd = memberGcodeVd;
	}

	public String getTgUserCode() {
		return tgUserCode;
	}

	public void setTgUserCode(String tgUserCode) {
		this.tgUserCode = tgUserCode;
	}

	public String getGiftMemberMcode() {
		return giftMemberMcode;
	}

	public void setGiftMemberMcode(String giftMemberMcode) {
		this.giftMemberMcode = giftMemberMcode;
	}

	public String getOrg() {
		return org;
	}

	public void setOrg(String org) {
		this.org = org;
	}

	public String getQuasku() {
		return quasku;
	}

	public void setQuasku(String quasku) {
		this.quasku = quasku;
	}

	/**
	 * freightapi is declared together with the main field list above but is set and read
	 * separately from freight.
	 */
	public String getFreightapi() {
		return freightapi;
	}

	public void setFreightapi(String freightapi) {
		this.freightapi = freightapi;
	}

	public String getPefp() {
		return pefp;
	}

	public void setPefp(String pefp) {
		this.pefp = pefp;
	}

	public String getOaflag() {
		return oaflag;
	}

	public void setOaflag(String oaflag) {
		this.oaflag = oaflag;
	}

	public String getOaconf() {
		return oaconf;
	}

	public void setOaconf(String oaconf) {
		this.oaconf = oaconf;
	}

	public String getEcflag() {
		return ecflag;
	}

	public void setEcflag(String ecflag) {
		this.ecflag = ecflag;
	}

	public String getEcconf() {
		return ecconf;
	}

	public void setEcconf(String ecconf) {
		this.ecconf = ecconf;
	}

	public String getRef() {
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	/**
	 * Returns the whole comma-separated list as one string; this bean never splits it, so an empty
	 * string and null both pass through unchanged.
	 */
	public String getNinvpro() {
		return ninvpro;
	}

	public void setNinvpro(String ninvpro) {
		this.ninvpro = ninvpro;
	}

	public String getInvp() {
		return invp;
	}

	public void setInvp(String invp) {
		this.invp = invp;
	}

	public String getCoppay() {
		return coppay;
	}

	public void setCoppay(String coppay) {
		this.coppay = coppay;
	}

	public String getUrpay() {
		return urpay;
	}

	public void setUrpay(String urpay) {
		this.urpay = urpay;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	/**
	 * As with ninvpro, several payment methods come back joined by commas in one value, exactly as
	 * the setter received them.
	 */
	public String getPmpay() {
		return pmpay;
	}

	public void setPmpay(String pmpay) {
		this.pmpay = pmpay;
	}

	public String getIntpay() {
		return intpay;
	}

	public void setIntpay(String intpay) {
		this.intpay = intpay;
	}

	public String getBlance() {
		return blance;
	}

	public void setBlance(String blance) {
		this.blance = blance;
	}

	public String getPmode() {
		return pmode;
	}

	public void setPmode(String pmode) {
		this.pmode = pmode;
	}

	public String getReg() {
		return reg;
	}

	public void setReg(String reg) {
		this.reg = reg;
	}

	public String getSaleminnum() {
		return saleminnum;
	}

	/**
	 * Stores any string without checks, so a non-numeric or empty value is kept and only fails
	 * later if a caller parses it.
	 */
	public void setSaleminnum(String saleminnum) {
		this.saleminnum = saleminnum;
	}
	
	

}
