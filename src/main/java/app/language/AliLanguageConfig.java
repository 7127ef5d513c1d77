/*
 * Builds a new AliLanguageBean on every call from three fixed arguments: the "lan_tycj" string, a
 * key string and EnRecognizeLanguage.ZH.
 */
package app.language;

import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage;
import com.solnero.androidrecorder.network.beans.local.AliLanguageBean;

public class AliLanguageConfig {
    public static AliLanguageBean getAliLanguage() {
        AliLanguageBean aliLanguageBean = new AliLanguageBean("lan_tycj", "YOUR_ALI_APP_KEY", EnRecognizeLanguage.ZH);
        return aliLanguageBean;
    }
}
