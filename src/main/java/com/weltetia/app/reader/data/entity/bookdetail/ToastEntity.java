package com.weltetia.app.reader.data.entity.bookdetail;

/**
 * Texts of the notice dialog.
 */
public class ToastEntity {

    private String title;
    private String content;
    private String confirm;
    private String neutral;
    private String cancel;

      public ToastEntity(String title, String content, String confirm, String neutral, String cancel) {
          this.title = title;
          this.content = content;
          this.confirm = confirm;
          this.neutral = neutral;
          this.cancel = cancel;
      }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public String getNeutral() {
        return neutral;
    }

    public void setNeutral(String neutral) {
        this.neutral = neutral;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }
}
