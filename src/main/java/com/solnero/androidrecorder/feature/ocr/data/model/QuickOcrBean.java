/*
 * Mutable holder for a recognition result, with nested holders for image dimensions and
 * per-paragraph text. Each field has a plain getter and setter with no checks, and until set, int
 * fields read as 0 and object fields as null.
 */
package com.solnero.androidrecorder.feature.ocr.data.model;

import java.util.List;

public class QuickOcrBean {
    /**
     * A bean whose code was never set reads 0, the same as one explicitly set to 0.
     */
    private int code;
    private String message;
    private ImagesizeDTO imagesize;
    private String txtcontent;
    /**
     * The setter stores the caller's list and the getter returns that same list, so a change made
     * through either reference shows through the other.
     */
    private List<ParagraphsDTO> paragraphs;
    private String tasktag;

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
     * Five int fields. orgheight and orgwidth sit beside height and width, but nothing here
     * relates the two pairs or limits angle to any range.
     */
    public static class ImagesizeDTO {
        private int height;
        private int width;
        private int orgheight;
        private int orgwidth;
        private int angle;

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
     * Pairs an int id with its text. Ids are not checked for uniqueness or order, so duplicates in
     * the paragraphs list pass through unchanged.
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
