/*
 * Copies a CaptionSeo into an MGroup: caption SEO objects are added first, then every label
 * object, and a null group, seo or list is skipped.
 */
package com.alvaza.utils.internal.caption;

import com.alvaza.internal.editor.modal.LabelObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.models.caption.CaptionSeo;

import java.util.List;

public class CaptionGroupFiller {
    private void addSeos(List<SEO> seoList, MGroup group) {
        if (null == seoList)
            return;

        for (SEO seo : seoList) {
            // Only SEOs that span time are added, so start 500 with end 500 is dropped. Labels get
            // no such filter.
            if (seo.getStart() < seo.getEnd()) {
                group.add(seo);
            }
        }
    }

    /**
     * 填充CaptionSeo数据
     *
     * @param group 图层数据填充到的组
     * @param seo   CaptionSeo
     */
    public void fill(MGroup group, CaptionSeo seo) {
        if (null == group || null == seo)
            return;

        addSeos(seo.getCaptionList(), group);
        addLabels(seo.getLabelObjectList(), group);
    }

    private void addLabels(List<LabelObject> labelObjects, MGroup group) {

        if (null == labelObjects)
            return;

        for (LabelObject o : labelObjects) {
            group.add(o);
        }
    }
}
