/*
 * Builds the data for a three-level picker from a LanguageSceneCatalog and finds which entry
 * matches the current recognition language. refreshData rebuilds the name lists, selectedIndices
 * and summary. selectPosition applies a chosen index triple. The constructor runs refreshData,
 * builds the picker, then re-applies the found indices through selectPosition. show wires the
 * picker to selectPosition and the caller's callbacks. A changed choice saves the first scene,
 * then runs refreshData again so the lists and indices match the new choice.
 */
package com.solnero.androidrecorder.module.main.dialog

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import channel.ChannelChecks
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.network.beans.local.AliLanguageCategoryBean
import com.solnero.androidrecorder.network.beans.local.AliSceneBean
import com.solnero.androidrecorder.view.pickview.OptionsPickerView
import com.solnero.androidrecorder.view.pickview.PickerBuilder
import app.language.LanguageSceneCatalog
import app.prefs3.AppSettings
import app.prefs3.SettingsPrefs
import app.veldato.VeldaToManager
import app.recognize.trackLanguageChoice
import app.util.TextResources

/**
 * Holds the three-level scene → language type → language picker. It keeps the current choice in
 * selectedIndices and in SettingsPrefs, and the recognition language in VeldaToManager.
 */
class LanguageSceneDialog(private val context: Context) {
    
    /**
     * Null until buildPickerView runs in init. show and dismissPicker do nothing while it is null.
     */
    private var pickerView: OptionsPickerView<Any>? = null
    
    private lateinit var mAliSceneBean: AliSceneBean
    
    private lateinit var mAliLanguageCategoryBean: AliLanguageCategoryBean
    
    /**
     * 场景选择后直接响应 刷新页面
     */
    val summary = MutableLiveData("")
    
    /**
     * Written only in refreshData's enabled branch, where it holds the category's display name.
     */
    var language = ""  //通用语言
        private set
    private var languageType = ""
    private var scene = ""
    /**
     * Parallel lists: index i of options1Items, categoryNames and languageNames describe the same
     * scene. Nested indices follow the bean lists, so picker positions map straight back to beans.
     */
    private val options1Items = ArrayList<AliSceneBean>()
    private val categoryNames = ArrayList<ArrayList<String>>()
    private val languageNames = ArrayList<ArrayList<ArrayList<String>>>()
    /**
     * Reset only when refreshData finds a match. With no match, the previous values stay.
     */
    private val selectedIndices = intArrayOf(0, 0, 0) // 场景, 语言类型, 语言
    private val mAliSceneData = LanguageSceneCatalog()

    /**
     * Replaced from VeldaToManager at every refreshData. selectPosition also updates it in place
     * through setLanguage.
     */
    var currentLanguage = VeldaToManager.getRecognizeLanguage()
        private set
    
    init {
        refreshData(false)
        buildPickerView()
        // Zeroing forces selectPosition to see a change whenever the found triple is not (0,0,0).
        // For example, a match at (0,2,1) gets applied, persisted and refreshed. A match at
        // (0,0,0) only saves the ids to prefs and tracks them.
        val a = selectedIndices[0]
        val b = selectedIndices[1]
        val c = selectedIndices[2]
        
        selectedIndices[0] = 0
        selectedIndices[1] = 0
        selectedIndices[2] = 0
        
        selectPosition(a, b, c)
        
    }

    private fun onCancelClick(view: View) {
        cancelCallback?.invoke()
    }
    
    private fun buildPickerView() {
        pickerView = PickerBuilder(context)
            .setCancelClickListener { v -> onCancelClick(v) }
            .setTitleText(context.getString(R.string.audio_language))
            .setTipText(context.getString(R.string.audio_language_icon))
            .setButtonTexts(
                context.getString(R.string.all_complete_button), 
                context.getString(R.string.all_cancel_button), 
                context.getString(R.string.all_donot_show_tips)
            )
            .setContentTextSize(15)
            .setDividerColor(Color.parseColor("#EEF0F4"))
            .setOuterTextColor(Color.parseColor("#999999"))
            .setCenterTextColor(Color.parseColor("#1675FE"))
            .setLabelTextColor(Color.parseColor("#9397AC"))
            .setBackgroundColor(Color.WHITE)
            .setOutsideCancelable(true)
            .build()
    }
    
    private fun refreshData(isSaveSelect: Boolean) {
        if (isSaveSelect) {
            // Restores the "common" scene that selectPosition saved, so its reordered list
            // survives across instances.
            val aliScene = AppSettings.getInstance().loadSelectScene(mAliSceneData)
            mAliSceneData.scenes[0] = aliScene
        }
        currentLanguage = VeldaToManager.getRecognizeLanguage()

        // Here the general scene is used and summary shows only the language name. The language,
        // languageType and scene fields are left unchanged.
        if (ChannelChecks.isFeatureDisabled()) {
            mAliSceneBean = mAliSceneData.findScene("scene_general")
            mAliLanguageCategoryBean = mAliSceneData.findCategory(
                mAliSceneBean.titleId,
                "scene_general"
            )
            val language = TextResources.getAppStringByName(
                currentLanguage.textId)
            summary.setValue("%s".format(language))
        }else{
            mAliSceneBean = mAliSceneData.findScene(
                SettingsPrefs.getRecognizeSceneTextId(context)
            )
            languageType = TextResources.getAppStringByName(mAliSceneBean.titleId)

            mAliLanguageCategoryBean = mAliSceneData.findCategory(
                mAliSceneBean.titleId,
                SettingsPrefs.getRecognizeLanTypeTextId(context)
            )
            language = TextResources.getAppStringByName(mAliLanguageCategoryBean.textId)
            scene = TextResources.getAppStringByName(currentLanguage.textId)

            summary.setValue("%s/%s".format(language, scene))
        }



        // 将选中的语言放在常用第一，触发UI表现
        val myAliSceneBean = mAliSceneData.scenes[0]
        // Removing before inserting moves an existing entry to the front without duplicating it. A
        // new entry grows the list by one, and the single trim below brings 6 back to 5.
        myAliSceneBean.list.remove(mAliLanguageCategoryBean)
        myAliSceneBean.list.add(0, mAliLanguageCategoryBean)
        
        // 场景“常用”限制五项
        if (myAliSceneBean.list.size > 5) {
            myAliSceneBean.list.removeAt(myAliSceneBean.list.lastIndex)
        }

        options1Items.clear()
        categoryNames.clear()
        languageNames.clear()
        options1Items.addAll(mAliSceneData.scenes)
        // A one-element array used as a flag. Once set, later scenes stop matching. The
        // common-language search below does not read it, so it can overwrite a match found in an
        // earlier scene.
        val isHasLanguage = booleanArrayOf(false)

        for (sceneBean in options1Items) {
            // This match sets the indices and summary before this scene's names are built, and
            // blocks matching in the generic loop that follows.
            if (sceneBean.titleId == "category_common_language") {
                // "category_common_language" 常用数据提前
                selectedIndices[0] = options1Items.indexOf(sceneBean)
                for (categoryBean in sceneBean.list) {
                    if (categoryBean.textId == mAliLanguageCategoryBean.textId) {
                        selectedIndices[1] = sceneBean.list.indexOf(categoryBean)
                        
                        // 选中语言
                        for (langBean in categoryBean.list) {
                            // There is no break, so the last matching language wins. indexOf
                            // returns the first equal element.
                            if (langBean.appKey == currentLanguage.appKey) {
                                selectedIndices[2] = categoryBean.list.indexOf(langBean)
                                val languageName = TextResources.getAppStringByName(
                                    langBean.textId
                                )
                                summary.setValue("%s/%s".format(
                                    TextResources.getAppStringByName(mAliLanguageCategoryBean.textId),
                                    languageName
                                ))
                                isHasLanguage[0] = true
                            }
                        }
                    }
                }
            }
            
            // Built for every scene, including the common one, so all three lists stay the same
            // length.
            val curSceneCategory = ArrayList<String>()
            val curSceneLang = ArrayList<ArrayList<String>>()
            
            for (categoryBean in sceneBean.list) {
                curSceneCategory.add(
                    TextResources.getAppStringByName(
                        categoryBean.textId
                    )
                )
                val curCategoryLang = ArrayList<String>()
                
                for (langBean in categoryBean.list) {
                    curCategoryLang.add(
                        TextResources.getAppStringByName(
                            langBean.textId
                        )
                    )
                    
                    // 选中语言
                    if (!isHasLanguage[0]) {
                        // Fallback used when the common scene holds no match. It sets all three
                        // indices from the first scene that contains the current appKey.
                        if (langBean.appKey == currentLanguage.appKey) {
                            selectedIndices[0] = options1Items.indexOf(sceneBean)
                            selectedIndices[1] = sceneBean.list.indexOf(categoryBean)
                            selectedIndices[2] = categoryBean.list.indexOf(langBean)
                            val languageName = TextResources.getAppStringByName(
                                langBean.textId
                            )
                            summary.setValue("%s/%s".format(
                                TextResources.getAppStringByName(categoryBean.textId),
                                languageName
                            ))
                            isHasLanguage[0] = true
                        }
                    }
                }
                curSceneLang.add(curCategoryLang)
            }
            categoryNames.add(curSceneCategory)
            languageNames.add(curSceneLang)
        }
    }

    private var cancelCallback: (() -> Unit)? = null
    /**
     * Indices are stored before the bounds checks, so an out-of-range triple stays in
     * selectedIndices even though nothing is saved.
     */
    private fun selectPosition(pos1: Int, pos2: Int, pos3: Int) {
        var isPositionChanged = false
        if (selectedIndices[0] != pos1 || selectedIndices[1] != pos2 || selectedIndices[2] != pos3) {
            isPositionChanged = true
        }

        selectedIndices[0] = pos1
        selectedIndices[1] = pos2
        selectedIndices[2] = pos3

        if (pos1 >= options1Items.size) return
        if (pos2 >= options1Items[pos1].list.size) return
        if (pos3 >= options1Items[pos1].list[pos2].list.size) return


        val sceneId = options1Items[pos1].titleId
        val languageId = options1Items[pos1].list[pos2].textId
        // Saved on every valid call, even when the position is unchanged. The next
        // refreshData(false) reads these to find the scene and category.
        SettingsPrefs.setRecognizeSceneTextId(context,sceneId)
        SettingsPrefs.setRecognizeLanTypeTextId(context,languageId)


        val bean = options1Items[pos1].list[pos2].list[pos3]
        Log.e("MGC",bean.toString())
        // Tracked on every valid call, not only when the choice changes.
        context.trackLanguageChoice(sceneId, languageId,
            TextResources.getAppStringByName(
                bean.textId
            )
        )
        if (isPositionChanged) {
            VeldaToManager.setRecognizeLanguage(bean)
            currentLanguage.setLanguage(bean.language)
            // Saved before refreshData(true), which loads it back into scenes[0] and then moves
            // the chosen category to its front.
            AppSettings.getInstance().saveSelectScene(options1Items[0])
            refreshData(true)
            // Replaces the summary built by refreshData with "category/language" for the chosen
            // bean.
            summary.setValue("%s/%s".format(
                TextResources.getAppStringByName(languageId),
                TextResources.getAppStringByName(bean.textId)
            ))  //刷新界面
        }
    }

    /**
     * 关闭语言选择器
     */
    fun dismissPicker(): Boolean {
        // A local copy so the null check and the calls use the same reference.
        val picker = pickerView
        if (picker != null && picker.isShowing()) {
            picker.dismiss()
            return true
        }
        return false
    }

    /**
     * 弹出语言选择器
     */
    fun show(okCallback: () -> Unit, cancelCallback: () -> Unit, dismissCallback: () -> Unit) {
        // Kept for onCancelClick, which the builder's cancel listener calls.
        this.cancelCallback = cancelCallback
        val picker = pickerView
        if (picker != null) {
            // selectPosition runs before okCallback, so the new prefs, language and summary are
            // already in place when the caller reacts.
            picker.setOnOptionsSelectListener { options1, options2, options3, _ ->
                selectPosition(options1, options2, options3)
                okCallback()
            }
            // refreshData clears and refills these same list objects, so each show passes the
            // latest data.
            picker.setPicker(options1Items, categoryNames, languageNames)
            picker.setBackCancelable(false)
            // Opens the wheels on the triple found by the last refreshData or selectPosition.
            picker.setSelectOptions(selectedIndices[0], selectedIndices[1], selectedIndices[2])

            picker.setOnDismissListener{
                dismissCallback()
            }

            picker.show()
        }
    }
}
