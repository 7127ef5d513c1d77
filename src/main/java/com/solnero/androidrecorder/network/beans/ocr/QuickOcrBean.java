/*
 * Plain data holder for an OCR result: status code, message, task tag, whole text in txtcontent,
 * image sizes in ImagesizeDTO and per-paragraph text in ParagraphsDTO. Nothing is validated or
 * derived here, and each value is only what its setter last stored. Unset objects read as null
 * rather than empty, and unset ints read as 0.
 */
package com.solnero.androidrecorder.network.beans.ocr;

import java.util.List;

public class QuickOcrBean {

    /**
     * No range is enforced on this status value, and it is 0 when never set.
     */
    private int code;
    private ImagesizeDTO imagesize;
    private String message;
    private String tasktag;
    private String txtcontent;
    /**
     * The getter and setter share this list reference, so changes through either are seen by the
     * bean.
     */
    private List<ParagraphsDTO> paragraphs;

    public int getCode() {
        return code;
    }

    public ImagesizeDTO getImagesize() {
        return imagesize;
    }

    public String getMessage() {
        return message;
    }

    public List<ParagraphsDTO> getParagraphs() {
        return paragraphs;
    }

    public String getTasktag() {
        return tasktag;
    }

    public String getTxtcontent() {
        return txtcontent;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setImagesize(ImagesizeDTO imagesize) {
        this.imagesize = imagesize;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setParagraphs(List<ParagraphsDTO> paragraphs) {
        this.paragraphs = paragraphs;
    }

    public void setTasktag(String tasktag) {
        this.tasktag = tasktag;
    }

    public void setTxtcontent(String txtcontent) {
        this.txtcontent = txtcontent;
    }

    /**
     * Holds two size pairs, width/height and orgwidth/orgheight, plus angle; nothing here relates
     * them, and each is stored exactly as set.
     */
    public static class ImagesizeDTO {

        private int angle;
        private int height;
        private int orgheight;
        private int orgwidth;
        private int width;

        public int getAngle() {
            return angle;
        }

        public int getHeight() {
            return height;
        }

        public int getOrgheight() {
            return orgheight;
        }

        public int getOrgwidth() {
            return orgwidth;
        }

        public int getWidth() {
            return width;
        }

        public void setAngle(int angle) {
            this.angle = angle;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setOrgheight(int orgheight) {
            this.orgheight = orgheight;
        }

        public void setOrgwidth(int orgwidth) {
            this.orgwidth = orgwidth;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * One paragraph, its paragraphid and its word text; list order is whatever the setter was
     * given, independent of paragraphid.
     */
    public static class ParagraphsDTO {

        private int paragraphid;
        private String word;

        public int getParagraphid() {
            return paragraphid;
        }

        public String getWord() {
            return word;
        }

        public void setParagraphid(int paragraphid) {
            this.paragraphid = paragraphid;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
