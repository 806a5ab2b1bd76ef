/*
 * The three ids are set only in the constructor and there are no setters, so an item's title, text
 * and picture never change after it is built.
 */
package model;

/**
 * One entry of a tips or skinfold list: a title, a text and a picture, each a resource id.
 */
public class StretchItem {

    private int name;
    private int desc;
    private int image;

    public StretchItem(int name, int desc, int image) {
        this.name = name;
        this.desc = desc;
        this.image = image;
    }

    public int getName() {
        return name;
    }

    public int getDesc() {
        return desc;
    }

    public int getImage() {
        return image;
    }
}
