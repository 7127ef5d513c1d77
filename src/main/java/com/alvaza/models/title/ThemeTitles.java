/*
 * Collects title entries, each holding timing, size, font, a subtitle path and a list of keyframe
 * segments, and turns them into one group of looping GIF objects. Each title's segments are
 * classified when the group is built: three static segments with an alpha 0 to 1, hold, 1 to 0
 * pattern count as a fade, and a first segment whose start and end rectangles differ counts as a
 * move. Both cases give the GIF key rectangles from the first segment. Titles are appended through
 * addTitle, which also tracks the earliest begin time, and buildGroup reads them back in insertion
 * order.
 */
package com.alvaza.models.title;

import android.graphics.Rect;

import com.alvaza.internal.editor.modal.GifObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.MediaObject2;
import com.alvaza.internal.editor.modal.VisualM;

import java.util.ArrayList;
import java.util.List;

class ThemeTitles {
    /**
     * 字幕开始时间
     */
    private int beginTime;
    /**
     * 字幕时长
     */
    private int duration;
    /**
     * 字幕集合
     */
    private ArrayList<TitleInfo> titles;

    /**
     * Creates the list on first use, so addTitle and buildGroup work on a fresh instance.
     */
    private List<TitleInfo> titleList() {
        if (null == titles) {
            titles = new ArrayList<>();
        }
        return titles;
    }

    /**
     * One keyframe segment that goes from startParam to endParam over duration, starting at
     * beginTime.
     */
    public static class AnimationPair {

        /**
         * 动画开始时间
         */
        public int beginTime;
        /**
         * 动画持续时间
         */
        public int duration;
        /**
         * 开始参数
         */
        private AnimationParam startParam;
        /**
         * 结束参数
         */
        private AnimationParam endParam;

        /**
         * True when both ends share position and size; alpha and scale are not compared, so a pure
         * fade segment counts as the same.
         */
        public boolean isSame() {
            return startParam.matches(endParam);
        }

        public AnimationParam getEndParam() {
            return endParam;
        }

        public AnimationParam getStartParam() {
            return startParam;
        }

        public int getDuration() {
            return duration;
        }

        @Override
        public String toString() {
            return String.format("AnimationsInfo [b:%d,d:%d],start:%s,end:%s", beginTime, duration, startParam, endParam);
        }

        public void setBeginTime(int beginTime) {
            this.beginTime = beginTime;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setStartParam(AnimationParam startParam) {
            this.startParam = startParam;
        }

        public void setEndParam(AnimationParam endParam) {
            this.endParam = endParam;
        }

        /**
         * Writes the same size into both ends in place and skips an end that is null.
         */
        public void setSize(int width, int height) {
            if (getStartParam() != null) {
                getStartParam().width = width;
                getStartParam().height = height;
            }
            if (getEndParam() != null) {
                getEndParam().width = width;
                getEndParam().height = height;
            }
        }
    }

    /**
     * One keyframe: position, size, alpha, scale and a pivot that fillRect can use to move the
     * on-canvas rectangle.
     */
    public static class AnimationParam {

        public int scale;
        public int pivotX;
        public int pivotY;
        /**
         * 字幕 X坐标
         */
        public int x;
        /**
         * 字幕 Y坐标
         */
        public int y;
        /**
         * 字幕宽度
         */
        public int width;
        /**
         * 字幕高度
         */
        public int height;
        /**
         * 字幕透明度
         */
        public int alpha;
        /**
         * Reused by getRect, so each call overwrites and returns this same Rect instance.
         */
        private Rect rect = new Rect();

        /**
         * Compares only x, y, width and height; alpha, scale and pivot are ignored.
         */
        public boolean matches(AnimationParam animationParam) {
            return this.x == animationParam.x && this.y == animationParam.y
                    && this.width == animationParam.width && this.height == animationParam.height;
        }

        @Override
        public String toString() {
            return String.format("AnimationParam [%d,%d,%d,%d],[a:%d,s:%d]", x, y, width, height, alpha, scale);
        }


        public Rect getRect(boolean showInCanvas) {
            fillRect(showInCanvas, rect);
            return rect;
        }

        /**
         * showInCanvas 为 true 时以 (x, y) 为中心计算区域，否则以 (x, y) 为左上角
         */
        public void fillRect(boolean showInCanvas, Rect rect) {
            // Example: x=100, width=40 gives left=80; with pivotX=20, pivotLeft=90 replaces it
            // when 90 is at least TitleBounds.minLeft.
            if (showInCanvas) {
                int left = this.x - this.width / 2;
                int top = this.y - this.height / 2;
                final int pivotLeft = this.x - this.pivotX / 2;
                final int pivotTop = this.y - this.pivotY / 2;
                if (pivotTop >= TitleBounds.minTop) {
                    top = pivotTop;
                }
                if (pivotLeft >= TitleBounds.minLeft) {
                    left = pivotLeft;
                }
                rect.left = left;
                rect.top = top;
                // Right and bottom are derived from the chosen left/top, so the pivot moves the
                // rectangle without resizing it.
                rect.right = rect.left + this.width;
                rect.bottom = rect.top + this.height;
            } else {
                // Example: x=10, y=20, width=30, height=40 gives (10, 20, 40, 60).
                rect.set(this.x, this.y, this.x + this.width, this.y + this.height);
            }

        }
    }

    /**
     * One title: its time window, its box, its font, the subtitle path used as the GIF source, and
     * its keyframe segments.
     */
    public static class TitleInfo {
        /**
         * 字幕开始时间
         */
        private int beginTime;
        /**
         * 字幕持续时间
         */
        private int duration;
        /**
         * 字幕名称
         */
        private String title;
        /**
         * 字幕路径
         */
        private String subtitle;
        private int x;
        private int y;
        private int width;
        private int height;
        private int fontSize;
        private String fontName;
        private List<AnimationPair> animations;

        public List<AnimationPair> getAnimations() {
            return animations;
        }

        public int getY() {
            return y;
        }

        /**
         * 移动效果
         */
        public boolean isMoving() {
            // Only the first segment decides; a null or empty list means not moving.
            return (getAnimations() != null && getAnimations().size() >= 1)
                    ? !getAnimations().get(0).isSame() : false;
        }

        /**
         * 恰好三段静止动画：开头渐入、中间保持、结尾淡出
         */

        public boolean isFade() {
            if (getAnimations() != null && getAnimations().size() >= 3) {
                // The fade shape needs exactly three segments, so four or more fail here even
                // though the outer check allows them.
                final boolean hasSame = getAnimations().size() == 3;
                boolean hasSizeFade = false;
                // Every segment must keep its position and size from start to end.
                final boolean altp = hasSame && getAnimations().get(0).isSame()
                        && getAnimations().get(1).isSame()
                        && getAnimations().get(2).isSame();
                // All three segments must also start at the same rectangle, so the title stays in
                // one place throughout.
                final boolean altps = altp && getAnimations().get(0).getStartParam().matches(getAnimations().get(1).getStartParam())
                        && getAnimations().get(0).getStartParam().matches(getAnimations().get(2).getStartParam());
                // The middle segment's alpha is not checked; only the first segment's fade in and
                // the last segment's fade out are.
                hasSizeFade = hasSame && altps &&
                        getAnimations().get(0).getStartParam().alpha == 0
                        && getAnimations().get(0).getEndParam().alpha == 1
                        && getAnimations().get(2).getStartParam().alpha == 1
                        && getAnimations().get(2).getEndParam().alpha == 0;
                return hasSizeFade;
            }
            return false;
        }

        public int getWidth() {
            return width;
        }

        public int getX() {
            return x;
        }

        public int getHeight() {
            return height;
        }

        public int getFontSize() {
            return fontSize;
        }

        @Override
        public String toString() {
            return String.format("TitleInfo title:\"%s\"(%s,%d),[%d,%d,%d,%d],anim%s",
                    title, fontName, fontSize, x, y, width, height, getAnimations());
        }

        public void setBeginTime(int beginTime) {
            this.beginTime = beginTime;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setFont(String name, int size) {
            this.fontName = name;
            this.fontSize = size;
        }

        public void setRect(int x, int y, int width, int height, boolean centerLocation) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            // Treats (x, y) as the center and stores the top-left corner. Example: x=100, width=41
            // gives 100 - 20 = 80 because of integer division.
            if (centerLocation) {
                this.x = x - width / 2;
                this.y = y - height / 2;
            }
        }

        public void setAnimations(List<AnimationPair> animations) {
            this.animations = animations;
        }
    }

    public int getRate() {
        return rate;
    }

    /**
     * Builds one looping GIF per title in list order. A title with animations that is neither a
     * fade nor a move gets no key rectangles or animation type.
     */
    public MediaObject2 buildGroup() {
        ArrayList<VisualM> gifobjs = new ArrayList<>();
        // With no titles added yet, this returns an empty group.
        for (final TitleInfo title : titleList()) {
            GifObject gifobj = new GifObject(title.getSubtitle(), title.getWidth(), title.getHeight());
            // Reads the title's field directly; ThemeTitles.duration plays no part here.
            gifobj.setDuration(title.duration);
            gifobj.setLooped(true);
            if (title.getAnimations() != null) {
                // A fade needs a static first segment, which makes isMoving false, so at most one
                // branch can apply.
                if (title.isFade()) {
                    // The fade-in length comes from the first segment and the fade-out length from
                    // the third.
                    gifobj.setAnimationRange(title.getAnimations().get(0).getDuration(), title.getAnimations().get(2).getDuration());
                    // Start and end are separate params, each with its own cached Rect, so the two
                    // key rectangles are distinct objects; for a fade they hold equal values.
                    gifobj.setKeyRects(title.getAnimations().get(0).getStartParam().getRect(true), title.getAnimations().get(0).getEndParam().getRect(true));
                    // The GIF's own rectangle sits at the origin with the title's size, and the
                    // key rectangles place it on the canvas.
                    gifobj.setRect(new Rect(0, 0, title.getWidth(), title.getHeight()), null);
                } else if (title.isMoving()) {

                    gifobj.setAnimationType(VisualM.AnimationType2.MOVE);
                    gifobj.setKeyRects(title.getAnimations().get(0).getStartParam().getRect(true), title.getAnimations().get(0).getEndParam().getRect(true));
                    gifobj.setRect(new Rect(0, 0, title.getWidth(), title.getHeight()), null);
                }
            }
            // Example: begin 1000 and duration 2500 trim the GIF to 1000..3500.
            gifobj.setTrimRange(title.beginTime, title.beginTime + title.duration);
            gifobjs.add(gifobj);
        }
        return new MGroup(gifobjs);
    }


    /**
     * Defaults to 1; within this class it is only stored and returned.
     */
    private int rate = 1;

    public int getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return "ThemeTitlesInfo [begintime=" + beginTime + ", duration=" + duration + "]";
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void addTitle(TitleInfo title) {
        // Keeps the smallest begin time seen, counting from the field's starting value of 0.
        // Example: titles at 500 and 200 leave it at 0.
        this.beginTime = Math.min(beginTime, title.beginTime);
        titleList().add(title);
    }
}
