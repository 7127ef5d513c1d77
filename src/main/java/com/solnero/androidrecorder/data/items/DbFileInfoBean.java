/*
 * Bean carrying recognition settings and cloud linkage for one recording: language and engine
 * choices, tags, codes and URLs from public and private cloud transcription and sharing, the local
 * audio path, and several processing flags. Enum-valued settings are stored as their name()
 * strings. The typed getters turn these strings back into enums through the enums' toEnum methods,
 * and the *String getters return the raw stored text. toString prints every field, including the
 * raw enum names.
 */
package com.solnero.androidrecorder.data.items;

import com.solnero.androidrecorder.data.enums.EnRecognizeEngine;
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage;

public class DbFileInfoBean {
    /**
     * Holds an EnRecognizeLanguage name, written by the enum constructor and setRecognizeLanguage;
     * tranLan below is stored the same way by setTranslateLanguage.
     */
    private String recLan;//往哪个方向识别
    private String tranLan;//往哪个方向翻译

    //云端之间的关联tag 分享记录tag（收到的记录）  分享记录tag（创建分享）
    private String sUrl;//转码后云端上云端创建音频地址
    private String sTag;//转码后云端上云端创建的tag
    private String pubTTag;//个人云端上转写的tag
    private String recTag;//用户的转写tag
    private String priTTag;//私有云转写tag
    private String priSTag;//私有云分享音频tag
    private String priSCode;//私有云分享code
    private String priSTime;//私有云分享时间
    private String prisUrl;//私有云分享音频地址

    private String vPath;//音频路径
    private boolean sLight;//是否高亮

    private boolean isShow;//是否显示到历史记录
    private int aSource;//音频来源
    private String taskTag;//私有云服务独有 分享创建时，可以标识分享创建是否成功

    private boolean addSegment = false;//是否加音频时加了分段
    private boolean isCancel;//是否需要取消上一单次识别任务
    private boolean isMultSpeakerSplit = false; //是否分开左右声道说话人

    /**
     * Starts at 0 and changes only through setStaticStart.
     */
    private long staticStart = 0;//用于统计一次录音的时长区间
    private boolean closeTs = false;//是否关闭多说话人分离时间戳

    /**
     * Stays null until setRecognizeEngine runs; getRecognizeEngine passes whatever is stored to
     * EnRecognizeEngine.toEnum.
     */
    private String recEngine;//识别引擎

    /**
     * Stores language.name(), so a null language throws NullPointerException. tranLan and
     * recEngine stay null.
     */
    public DbFileInfoBean(EnRecognizeLanguage language){
        recLan = language.name();
    }
    /**
     * Leaves every String null and every flag false; staticStart stays 0.
     */
    public DbFileInfoBean(){

    }

    public int getAudioSource() {
        return aSource;
    }

    public String getPriSCode() {
        return priSCode;
    }

    public String getPriSTag() {
        return priSTag;
    }

    public String getPriSTime() {
        return priSTime;
    }

    public String getPriTTag() {
        return priTTag;
    }

    public String getPrisUrl() {
        return prisUrl;
    }

    public String getPubTTag() {
        return pubTTag;
    }

    public String getRecTag() {
        return recTag;
    }

    /**
     * Converts the stored name on every call. What comes back for a null or unmatched name is
     * decided by EnRecognizeEngine.toEnum.
     */
    public EnRecognizeEngine getRecognizeEngine(){
        return EnRecognizeEngine.toEnum(recEngine);
    }

    public EnRecognizeLanguage getRecognizeLanguage() {
        return EnRecognizeLanguage.toEnum(recLan);
    }

    /**
     * Raw stored name, useful when the typed getter's conversion is not wanted.
     */
    public String getRecognizeLanguageString() {
        return recLan;
    }

    public long getStaticStart() {
        return staticStart;
    }

    public String getTaskTag() {
        return taskTag;
    }

    public EnRecognizeLanguage getTranslateLanguage() {
        return EnRecognizeLanguage.toEnum(tranLan);
    }

    public String getTranslateLanguageString() {
        return tranLan;
    }

    public String getsTag() {
        return sTag;
    }

    public String getsUrl() {
        return sUrl;
    }

    public String getvPath() {
        return vPath;
    }

    public boolean isAddSegment() {
        return addSegment;
    }

    /**
     * Reads the isCancel field; its setter is named setCancel, not setIsCancel.
     */
    public boolean isCancel() {
        return isCancel;
    }

    public boolean isCloseTs() {
        return closeTs;
    }

    public boolean isMultSpeakerSplit() {
        return isMultSpeakerSplit;
    }

    public boolean isNeedHighLight() {
        return sLight;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setAddSegment(boolean addSegment) {
        this.addSegment = addSegment;
    }

    public void setAudioSource(int aSource) {
        this.aSource = aSource;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public void setCloseTs(boolean closeTs) {
        this.closeTs = closeTs;
    }

    public void setMultSpeakerSplit(boolean multSpeakerSplit) {
        isMultSpeakerSplit = multSpeakerSplit;
    }

    public void setNeedHighLight(boolean highLight) {
        sLight = highLight;
    }

    public void setPriSCode(String priSCode) {
        this.priSCode = priSCode;
    }

    public void setPriSTag(String priSTag) {
        this.priSTag = priSTag;
    }

    public void setPriSTime(String priSTime) {
        this.priSTime = priSTime;
    }

    public void setPriTTag(String priTTag) {
        this.priTTag = priTTag;
    }

    public void setPrisUrl(String prisUrl) {
        this.prisUrl = prisUrl;
    }

    public void setPubTTag(String pubTTag) {
        this.pubTTag = pubTTag;
    }

    public void setRecTag(String recTag) {
        this.recTag = recTag;
    }

    /**
     * Calls name() on the argument, so the argument must be non-null; the same holds for
     * setRecognizeLanguage and setTranslateLanguage.
     */
    public void setRecognizeEngine(EnRecognizeEngine enRecognizeEngine){
        this.recEngine = enRecognizeEngine.name();
    }

    public void setRecognizeLanguage(EnRecognizeLanguage language) {
        this.recLan = language.name();
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setStaticStart(long staticStart) {
        this.staticStart = staticStart;
    }

    public void setTaskTag(String taskTag) {
        this.taskTag = taskTag;
    }

    public void setTranslateLanguage(EnRecognizeLanguage language) {
        this.tranLan = language.name();
    }

    public void setsTag(String sTag) {
        this.sTag = sTag;
    }

    public void setsUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public void setvPath(String vPath) {
        this.vPath = vPath;
    }

    @Override
    public String toString() {
        return "DbFileInfoBean{" +
                "recLan='" + recLan + '\'' +
                ", tranLan='" + tranLan + '\'' +
                ", sUrl='" + sUrl + '\'' +
                ", sTag='" + sTag + '\'' +
                ", pubTTag='" + pubTTag + '\'' +
                ", recTag='" + recTag + '\'' +
                ", priTTag='" + priTTag + '\'' +
                ", priSTag='" + priSTag + '\'' +
                ", priSCode='" + priSCode + '\'' +
                ", priSTime='" + priSTime + '\'' +
                ", vPath='" + vPath + '\'' +
                ", sLight=" + sLight +
                ", isShow=" + isShow +
                ", aSource=" + aSource +
                ", taskTag='" + taskTag + '\'' +
                ", addSegment=" + addSegment +
                ", isCancel=" + isCancel +
                ", isMultSpeakerSplit=" + isMultSpeakerSplit +
                ", staticStart=" + staticStart +
                ", closeTs=" + closeTs +
                ", recEngine='" + recEngine + '\'' +
                '}';
    }
}
