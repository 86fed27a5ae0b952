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

    public String getContent() {
        return content;
    }

    public String getConfirm() {
        return confirm;
    }

    public String getNeutral() {
        return neutral;
    }

    public String getCancel() {
        return cancel;
    }

}
