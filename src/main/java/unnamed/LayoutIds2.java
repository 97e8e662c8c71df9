/*
 * Holds integer layout resource IDs for the picker dialogs and dropdown items as literal
 * constants. They are compiled in as written, so they must stay equal to the IDs in the built
 * resources, or inflation loads another layout.
 */
package unnamed;

public final class LayoutIds2 {

    public static final int color_picker_advanced_component = 2131427364;
    public static final int color_picker_dialog_content     = 2131427365;
    public static final int color_picker_dialog_title       = 2131427366;
    public static final int date_time_picker_dialog         = 2131427369;
    public static final int date_time_suggestion            = 2131427370;
    public static final int dropdown_item                   = 2131427375;
    public static final int multi_field_time_picker_dialog  = 2131427403;
    public static final int two_field_date_picker           = 2131427433;

}
