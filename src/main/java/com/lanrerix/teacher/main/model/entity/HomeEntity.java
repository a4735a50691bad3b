/*
 * Bundles a name, an int image resource id and a Class object into one value holder that has
 * getters and setters but no parceling.
 */
package com.lanrerix.teacher.main.model.entity;

public class HomeEntity {

    private String name;
    private int imageResource;
    private Class<?> activity;

    public HomeEntity() {
    }

    /**
     * A static factory identical to the three-argument constructor; the no-argument constructor
     * instead leaves name and activity null and imageResource 0.
     */
    public static HomeEntity create(String name, int imageResource, Class<?> activity) {
        return new HomeEntity(name, imageResource, activity);
    }

    public Class<?> getActivity() {
        return activity;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getName() {
        return name;
    }

    public void setActivity(Class<?> activity) {
        this.activity = activity;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public void setName(String name) {
        this.name = name;
    }

    public HomeEntity(String name, int imageResource, Class<?> activity) {
        this.name = name;
        this.imageResource = imageResource;
        this.activity = activity;
    }
}
