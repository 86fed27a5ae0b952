package com.weltetia.app.reader.data.database.dao.dict;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One dictionary entry.
 */
@Entity(nameInDb = "JDDictionary")
public class JDDictionary {

    @Id(autoincrement = true)
    private Long id;
    private String keyWord;
    private String pronounce;
    private String explainGroup;
    private String fullText;
    private String sequence;
    private int wordage;

    public JDDictionary(Long id, String keyWord, String pronounce, String explainGroup, String fullText, String sequence, int wordage) {
        this.id = id;
        this.keyWord = keyWord;
        this.pronounce = pronounce;
        this.explainGroup = explainGroup;
        this.fullText = fullText;
        this.sequence = sequence;
        this.wordage = wordage;
    }

    public JDDictionary() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyWord() {
        return this.keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getPronounce() {
        return this.pronounce;
    }

    public void setPronounce(String pronounce) {
        this.pronounce = pronounce;
    }

    public String getExplainGroup() {
        return this.explainGroup;
    }

    public void setExplainGroup(String explainGroup) {
        this.explainGroup = explainGroup;
    }

    public String getFullText() {
        return this.fullText;
    }

    public void setFullText(String fullText) {
        this.fullText = fullText;
    }

    public String getSequence() {
        return this.sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public int getWordage() {
        return this.wordage;
    }

    public void setWordage(int wordage) {
        this.wordage = wordage;
    }
}
