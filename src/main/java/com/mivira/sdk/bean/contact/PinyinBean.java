package com.mivira.sdk.bean.contact;

/**
 * A name spelled in pinyin: the full spelling, the spelling with similar sounds folded together
 * (for fuzzy search) and the initial letters.
 */
public class PinyinBean {
    private String pinyinName;
    private String pinyinNameWithNoMatch;
    private String letterName;

    public String getPinyinName() {
        return pinyinName;
    }

    public void setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName;
    }

    public void setPinyinNameWithNoMatch(String pinyinNameWithNoMatch) {
        this.pinyinNameWithNoMatch = pinyinNameWithNoMatch;
    }

    public String getLetterName() {
        return letterName;
    }

    public void setLetterName(String letterName) {
        this.letterName = letterName;
    }
}
