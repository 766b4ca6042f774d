/*
 * Holds one note's fields as public values. Body, title, color and searchKey have getters and
 * setters; the two times have only setters, and id and syncServer have neither, so callers read
 * those fields directly.
 */
package model;

/**
 * One row of tblNotes. searchKey (updated_on) holds each save time on a line of its own.
 */
public class Note {
  public Long id;
  public String body;
  public String title;
  public String color;
  /**
   * Boxed rather than long, so this and updatedAt can be null; readers must check for that before
   * unboxing.
   */
  public Long createdAt;
  public Long updatedAt;
  public String searchKey;
  public String syncServer;

  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getColor() {
    return color;
  }

  public void setColor(String color) {
    this.color = color;
  }

  public String getSearchKey() {
    return searchKey;
  }

  public void setSearchKey(String searchKey) {
    this.searchKey = searchKey;
  }

  public void setCreatedAt(Long createdAt) {
    this.createdAt = createdAt;
  }

  public void setUpdatedAt(Long updatedAt) {
    this.updatedAt = updatedAt;
  }
}
