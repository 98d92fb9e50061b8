package com.telmelix.bloodkerala.model;

/**
 * One tile of the signed-in home grid: its title and a drawable resource id.
 */
public class HomeModel {
    public String name;
    public int icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
