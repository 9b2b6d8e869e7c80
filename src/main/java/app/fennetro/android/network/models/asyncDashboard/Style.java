/*
 * Read-only styling for a dashboard section. Each color comes twice, as a plain string and as a
 * ColorObject that nests a list of hex colors, and blog categories also get a shape string. The
 * fields have no setters, so they keep whatever a reflective JSON decoder writes into them, or
 * null.
 */
package app.fennetro.android.network.models.asyncDashboard;

import app.fennetro.android.network.models.defaultData.ColorObject;

public class Style {
    /**
     * Each string and object pair is two separate fields, so either form may be null on its own
     * and a reader has to check both.
     */
    private ColorObject section_button_color_object;
    private String section_button_color;
    private ColorObject blog_categories_text_color_object;
    private String blog_categories_text_color;
    private ColorObject blog_categories_bg_color_object;
    private String blog_categories_bg_color;
    private String blog_categories_shape;

    public ColorObject getSection_button_color_object() { return section_button_color_object; }
    public String getSection_button_color() { return section_button_color; }
    public ColorObject getBlog_categories_text_color_object() { return blog_categories_text_color_object; }
    public String getBlog_categories_text_color() { return blog_categories_text_color; }
    public ColorObject getBlog_categories_bg_color_object() { return blog_categories_bg_color_object; }
    public String getBlog_categories_bg_color() { return blog_categories_bg_color; }
    public String getBlog_categories_shape() { return blog_categories_shape; }
}
