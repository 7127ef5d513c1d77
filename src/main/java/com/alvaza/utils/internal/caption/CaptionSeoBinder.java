/*
 * Turns caption models into SEO render objects and attaches them to, or detaches them from, a
 * VisualSink such as a PlaybackSession. Each bind method builds SEO lists through
 * CaptionSeoFactory or the CaptionSeoManager. It stores them on the caption model with
 * bindInternalObject, where the matching release or unbind method finds them later, and appends
 * them to the caller's seoList. Only SEOs with a positive time span go to the sink. Release
 * methods update the stored SEOs in place, and factory calls use the size last given to setSize.
 */
package com.alvaza.utils.internal.caption;

import android.text.TextUtils;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.modal.LabelObject;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.models.caption.CaptionSeo;
import com.alvaza.utils.internal.CaptionSeoFactory;
import com.alvaza.utils.internal.CaptionSeoManager;
import com.alvaza.utils.internal.session.PlaybackSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CaptionSeoBinder {
    private CaptionSeoManager manager;
    private BaseVirtual.Size size;

    public CaptionSeoBinder(CaptionSeoManager manager) {
        this.manager = manager;
    }

    /**
     * True sends a lite to CaptionSeoFactory with the stored size. False sends it to the manager.
     */
    private boolean usesAnimationList(CaptionLiteObject lite) {
        return lite.isAnimTypeByAnimationList();
    }

    public void setSize(BaseVirtual.Size size) {
        this.size = size;
    }

    /**
     * Links a lite to its SEO list in bindCaption's map: the bytes as an array string when
     * present, otherwise the path. Two lites with equal bytes or path share a key, so the later
     * list replaces the earlier map entry, though seoList still gets both.
     */
    public static String keyOf(CaptionLiteObject caption) {
        return caption.getBytes() != null ? Arrays.toString(caption.getBytes()) : caption.getPath();
    }

    /**
     * 把字幕中的SEO对象加入播放器中（不包含Label对象）
     */
    public void bindCaption(PlaybackSession sink, CaptionObject caption, List<SEO> seoList, VisualM parent) {
        if (null == sink)
            return;

        // 字幕中绑定的数据放在一起
        LinkedHashMap<String, List<SEO>> internalObject = new LinkedHashMap<>();

        // A LinkedHashMap keeps the caption's lite order, so SEOs reach the sink in that order.
        // Every SEO goes into seoList, zero-length ones included.
        for (CaptionLiteObject lite : caption.getList()) {
            List<SEO> seos = usesAnimationList(lite) ? CaptionSeoFactory.createSeoList(lite, size)
                    : manager.createSeoList(lite);
            internalObject.put(keyOf(lite), seos);
            seoList.addAll(seos);
        }
        caption.bindInternalObject(internalObject);
        // 添加SEO对象到播放器上
        for (Map.Entry<String, List<SEO>> entry : internalObject.entrySet()) {
            if (null != entry) {
                for (SEO seo : entry.getValue()) {
                    bindSeo(sink, seo, parent);
                }
            }
        }
    }

    /**
     * Updates the SEOs stored by bindCaption from their current lites without unbinding them. Each
     * key is matched back to a lite through keyOf, and an entry with no matching lite is skipped.
     */
    public void releaseCaption(CaptionObject caption) {
        Object internalObject = caption.getBindInternalObject();
        if (internalObject instanceof Map) {
            for (Map.Entry<String, List<SEO>> entry : ((Map<String, List<SEO>>) internalObject)
                    .entrySet()) {
                CaptionLiteObject lite = findLite(caption.getList(), entry.getKey());
                if (null != lite) {
                    // Factory-built SEOs are updated one by one and marked clean. Manager-built
                    // lists are updated as a whole with invalidation off.
                    if (usesAnimationList(lite)) {
                        for (SEO seo : entry.getValue()) {
                            CaptionSeoFactory.updateSeo(seo, lite, size);
                            seo.setDirty(false);
                        }
                    } else {
                        manager.updateSeoList(lite, entry.getValue(), false);
                    }
                }
            }
        }
    }

    /**
     * For SEOs stored on a single lite by bindLite or bindExt, each frame list is cleared and the
     * SEO updated by the factory, and then the manager updates the whole list with the given flag.
     */
    public void releaseLite(CaptionLiteObject lite, boolean invalidated) {
        if (null == lite)
            return;

        List<SEO> seos = (List<SEO>) lite.getBindInternalObject();
        if (null != seos) {
            for (SEO seo : seos) {
                seo.setFrameList((List) null);
                CaptionSeoFactory.updateSeo(seo, lite, size);
            }
            manager.updateSeoList(lite, seos, invalidated);
        }
    }

    /**
     * The binding is cleared first, so a second call does nothing. Each SEO leaves seoList and the
     * sink and is released, and then every per-lite list and the map are emptied.
     */
    public void unbindCaption(PlaybackSession sink, CaptionObject captionObject, List<SEO> seoList) {
        if (null == sink)
            return;

        Object internalObject = captionObject.getBindInternalObject();

        if (null != internalObject) {
            captionObject.bindInternalObject(null);
            HashMap<String, ArrayList<SEO>> captionSeos = (HashMap<String,
                    ArrayList<SEO>>) internalObject;

            for (Map.Entry<String, ArrayList<SEO>> entry : captionSeos.entrySet()) {
                if (null != entry) {
                    for (SEO seo : entry.getValue()) {
                        unbindSeo(sink, seoList, seo);
                    }
                    entry.getValue().clear();
                }
            }
            captionSeos.clear();
        }
    }

    /**
     * Returns the first lite whose keyOf equals the key, or null. TextUtils.equals also counts two
     * null keys as equal.
     */
    private CaptionLiteObject findLite(List<CaptionLiteObject> list, String key) {
        for (int i = 0, size = list.size(); i < size; i++) {
            CaptionLiteObject lite = list.get(i);
            if (TextUtils.equals(keyOf(lite), key)) {
                return lite;
            }
        }
        return null;

    }

    /**
     * Always uses CaptionSeoFactory, whatever the lite's animation type. The list is stored on the
     * lite itself, and the sink is refreshed once after all SEOs are added.
     */
    public void bindLite(PlaybackSession sink, CaptionLiteObject captionObject, List<SEO> seoList,
            VisualM parent) {
        if (null == sink)
            return;

        List<SEO> seos = CaptionSeoFactory.createSeoList(captionObject, size);
        seoList.addAll(seos);
        captionObject.bindInternalObject(seos);
        for (SEO seo : seos) {
            bindSeo(sink, seo, parent);
        }
        sink.refresh();

    }

    /**
     * In export mode nothing is built: SEOs already stored on each lite are updated and labels
     * marked dirty, with invalidation true only for an MGroupVisualSink. Otherwise each lite gets
     * a new bound SEO list, labels are bound as they are, and a CaptionSeo carrying the ext
     * object's id and both lists is appended to seoList.
     */
    public void bindExt(VisualSink sink, CaptionExtObject captionObject, List<CaptionSeo> seoList, VisualM parent,
            boolean exportMode) {

        if (null == sink)
            return;
        if (exportMode) {
            boolean invalidated = sink instanceof MGroupVisualSink;
            ArrayList<CaptionLiteObject> list = captionObject.getCaptionLiteList(false);
            if (null != list && list.size() > 0) {
                for (CaptionLiteObject lite : list) {
                    List<SEO> seos = (List<SEO>) lite.getBindInternalObject();
                    if (null != seos) {
                        for (SEO seo : seos) {
                            seo.setFrameList((List) null);
                            CaptionSeoFactory.updateSeo(seo, lite, size);
                        }
                        manager.updateSeoList(lite, seos, invalidated);
                    }
                }
            }
            ArrayList<LabelObject> labelList = captionObject.getLabelObjectList(false);
            if (null != labelList && labelList.size() > 0) {
                for (LabelObject label : labelList) {
                    label.setDirty(invalidated);
                }
            }
            sink.refresh();
            return;
        }
        CaptionSeo seo = new CaptionSeo(captionObject.getId());
        List<SEO> allSeos = new ArrayList<>();
        ArrayList<CaptionLiteObject> list = captionObject.getCaptionLiteList(false);
        for (CaptionLiteObject captionLiteObject : list) {
            List<SEO> seos = CaptionSeoFactory.createSeoList(captionLiteObject, size);
            captionLiteObject.bindInternalObject(seos);
            for (SEO item : seos) {
                bindSeo(sink, item, parent);
            }
            allSeos.addAll(seos);
        }
        seo.setCaptionList(allSeos);
        ArrayList<LabelObject> list1 = captionObject.getLabelObjectList(false);
        if (null != list1 && list1.size() > 0) {
            for (LabelObject label : list1) {
                sink.bindVisual(label, parent, false, false);
            }
            seo.setLabelObjectList(list1);
        }
        seoList.add(seo);
        sink.refresh();
    }

    /**
     * Each lite's binding is cleared and its SEO or SEO list taken off the sink, whatever its time
     * span, without release. Labels are unbound, then the first CaptionSeo with the ext object's
     * id leaves seoList.
     */
    public void unbindExt(VisualSink sink, CaptionExtObject captionObject, List<CaptionSeo> seoList) {

        if (null == sink)
            return;

        ArrayList<CaptionLiteObject> list = captionObject.getCaptionLiteList(false);
        if (null != list && list.size() > 0) {
            for (CaptionLiteObject captionLiteObject : list) {
                Object bindInternalObject = captionLiteObject.getBindInternalObject();
                if (null != bindInternalObject) {
                    captionLiteObject.bindInternalObject(null);
                    if (bindInternalObject instanceof SEO) {
                        sink.unbindVisual((SEO) bindInternalObject, false);
                    } else if (bindInternalObject instanceof List) {
                        List<SEO> seoList2 = (List<SEO>) bindInternalObject;
                        for (SEO item : seoList2) {
                            sink.unbindVisual(item, false);
                        }
                        seoList2.clear();
                    }
                }
            }
        }
        ArrayList<LabelObject> list1 = captionObject.getLabelObjectList(false);
        if (null != list1 && list1.size() > 0) {
            for (LabelObject label : list1) {
                sink.unbindVisual(label, false);
            }
        }
        for (CaptionSeo seo : seoList) {
            // Breaking right after remove ends the for-each before it advances over the changed
            // list, which for a standard list would throw ConcurrentModificationException.
            if (seo.getId().equals(captionObject.getId())) {
                seoList.remove(seo);
                break;
            }
        }
    }

    /**
     * Accepts either a single SEO or a list as the lite's binding, and each SEO goes through
     * unbindSeo.
     */
    public void unbindLite(PlaybackSession sink, CaptionLiteObject captionObject, List<SEO> seoList) {
        if (null == sink)
            return;


        Object internalObject = captionObject.getBindInternalObject();
        if (null != internalObject) {
            captionObject.bindInternalObject(null);
            if (internalObject instanceof SEO) {
                unbindSeo(sink, seoList, (SEO) internalObject);
            } else if (internalObject instanceof List) {
                List<SEO> temp = (List<SEO>) internalObject;
                for (SEO seo : temp) {
                    unbindSeo(sink, seoList, seo);
                }
                temp.clear();
            }
        }
    }

    /**
     * A null or zero-length SEO is skipped here, though the caller may already have put it in
     * seoList.
     */
    private void bindSeo(VisualSink sink, SEO seo, VisualM parent) {
        if (null == sink)
            return;

        if (null != seo && seo.getStart() < seo.getEnd()) {
            sink.bindVisual(seo, parent, false, false);
        }
    }

    /**
     * The SEO leaves seoList and the sink before release. The sink call uses bindSeo's time-span
     * filter.
     */
    private void unbindSeo(PlaybackSession sink, List<SEO> seoList, SEO object) {
        if (null != object) {
            seoList.remove(object);
            if (object.getStart() < object.getEnd() && null != sink) {
                sink.unbindVisual(object, false);
            }
            object.release();
        }

    }
}
