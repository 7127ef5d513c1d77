/*
 * Groups one service's interchangeable host names, the index of the selected one, a scheme flag
 * and a verify string for callers to compare against. The first name is the main host and the
 * selection starts there. Selecting by name or index falls back to index 0 for anything not in the
 * list, so an unknown name selects the main host. getOtherDomainList returns every host except the
 * selected one.
 */
package com.solnero.androidrecorder.domain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Domain {
    private final String verify;
    private final List<String> nameList;
    private final String mainDomainName;
    private boolean mIsHttps;
    private int curNameIndex;

    public Domain(int verifyCode, boolean useHttps, String... domainNames) {
        curNameIndex = 0;
        // -1 disables verification; any other code yields a string such as "20-201".
        if (verifyCode == -1) {
            verify = "";
        } else {
            verify = "20-" + verifyCode;
        }
        this.mIsHttps = useHttps;
        // At least one name is required, because index 0 is read on the next line.
        nameList = Arrays.asList(domainNames);
        mainDomainName = nameList.get(0);
        init();
    }

    private void init() {
    }

    public List<String> getAllDomainList() {
        // Returns a copy, so callers such as switchDomain can remove entries without changing this
        // group.
        return new ArrayList<>(nameList);
    }

    public String getCurrentDomain() {
        return nameList.get(curNameIndex);
    }

    public String getMainDomain() {
        return mainDomainName;
    }

    public List<String> getOtherDomainList() {
        List<String> itemList = new ArrayList<>();
        for (int index = 0; index < nameList.size(); index++) {
            if (index != curNameIndex) {
                itemList.add(nameList.get(index));
            }
        }
        return itemList;
    }

    public int getSelection() {
        return curNameIndex;
    }

    public String getVerify() {
        return verify;
    }

    public boolean isHttps() {
        return mIsHttps;
    }

    public void setHttps(boolean isHttps) {
        this.mIsHttps = isHttps;
    }

    public void setSelection(String name) {
        setSelection(nameList.indexOf(name));
    }

    public void setSelection(int selection) {
        // Out-of-range values, including the -1 that indexOf gives for an unknown name, reset the
        // selection to 0.
        curNameIndex = selection >= 0 && selection < nameList.size() ? selection : 0;
    }
}
