/*
 * Serializable bean for a theme skin that holds an id, a display name and an imgId, with getters,
 * setters and a toString that prints all three fields for logging.
 */
package cc.pelbedor.kview.entitys;

import java.io.Serializable;

/**
 * 主题皮肤实体
 *
 */
public class ThemeEntity implements Serializable {
    private int id;
    private String name;
    private int imgId;

    public int getId() {
        return id;
    }

    public int getImgId() {
        return imgId;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ThemeEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", imgId=" + imgId +
                '}';
    }
}
