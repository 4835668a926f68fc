/*
 * Maps drawable names to fixed int identifiers and holds no logic, only public static final int
 * fields. The first block of fields uses literal initializers, so those are compile-time
 * constants. The second block is declared blank and filled in the static initializer, so callers
 * read those fields at run time when the class is initialized. Together the two blocks cover every
 * integer from 2131230728 to 2131230806 exactly once, each value in one block only, and the fields
 * further down leave gaps in the numbering.
 */
package app.resources;

/**
 * drawable resources
 */
public final class DrawableResources {

    /**
     * Each field in this block has a literal initializer, so it is a constant expression. javac
     * copies its value into every class that references it, which means a changed value here only
     * reaches callers that are recompiled. These fields can also serve as switch case labels.
     */
    public static final int abc_action_bar_item_background_material = 2131230729;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;
    /**
     * Names in this block sort alphabetically and their values rise with them, skipping numbers
     * that belong to the second block. For example, 2131230735 to 2131230738 fall between this
     * field and the one above it, and they are assigned to the abc_btn_colored and abc_btn_radio
     * fields in the static initializer.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;
    public static final int abc_control_background_material = 2131230746;
    public static final int abc_ic_ab_back_material = 2131230749;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;
    public static final int abc_ic_clear_material = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230753;
    public static final int abc_ic_menu_overflow_material = 2131230756;
    public static final int abc_ic_search_api_material = 2131230760;
    public static final int abc_ic_voice_search_api_material = 2131230761;
    public static final int abc_item_background_holo_dark = 2131230762;
    public static final int abc_item_background_holo_light = 2131230763;
    public static final int abc_list_divider_material = 2131230764;
    /**
     * 2131230765 is skipped between this field and the one above it. That value goes to
     * abc_list_divider_mtrl_alpha in the static initializer, so the two divider names hold
     * adjacent numbers from different blocks.
     */
    public static final int abc_list_focused_holo = 2131230766;
    public static final int abc_list_longpressed_holo = 2131230767;
    public static final int abc_list_pressed_holo_dark = 2131230768;
    public static final int abc_list_pressed_holo_light = 2131230769;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230770;
    public static final int abc_list_selector_background_transition_holo_light = 2131230771;
    public static final int abc_list_selector_disabled_holo_dark = 2131230772;
    public static final int abc_list_selector_disabled_holo_light = 2131230773;
    public static final int abc_list_selector_holo_dark = 2131230774;
    public static final int abc_list_selector_holo_light = 2131230775;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230781;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230782;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230783;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230784;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230785;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    /**
     * 2131230806 is the upper end of the range that the two blocks share. From here on, only this
     * block assigns values, and they skip ahead.
     */
    public static final int abc_vector_test = 2131230806;
    /**
     * The values jump from 2131230806 to 2131230812, and nothing in this class holds the numbers
     * in between. A new field given one of those numbers would not collide with any value shown
     * here.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230812;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230813;
    public static final int btn_checkbox_unchecked_mtrl = 2131230814;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230815;
    public static final int btn_radio_off_mtrl = 2131230816;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230817;
    public static final int btn_radio_on_mtrl = 2131230818;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230819;
    /**
     * The values jump again, this time from 2131230819 to 2131230920, with no field in this class
     * for the range in between.
     */
    public static final int notification_action_background = 2131230920;
    public static final int notification_bg = 2131230921;
    public static final int notification_bg_low = 2131230922;
    public static final int notification_bg_low_normal = 2131230923;
    public static final int notification_bg_low_pressed = 2131230924;
    public static final int notification_bg_normal = 2131230925;
    public static final int notification_bg_normal_pressed = 2131230926;
    public static final int notification_icon_background = 2131230927;
    public static final int notification_template_icon_bg = 2131230928;
    public static final int notification_template_icon_low_bg = 2131230929;
    public static final int notification_tile_bg = 2131230930;
    public static final int notify_panel_notification_icon_bg = 2131230931;
    /**
     * These last two values, 2131230949 and 2131230950, are the largest in the class. They are
     * still well below Integer.MAX_VALUE (2147483647), so every value fits in an int without
     * overflow.
     */
    public static final int tooltip_frame_dark = 2131230949;
    public static final int tooltip_frame_light = 2131230950;

    /**
     * These fields are blank finals. The definite-assignment rules require each to be assigned
     * exactly once, in the static block below, before class initialization completes. Deleting an
     * assignment there without deleting the field, or assigning a field twice, stops the class
     * from compiling.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_check_material_anim;
    public static final int abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    public static final int abc_btn_radio_material_anim;
    public static final int abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    public static final int abc_dialog_material_background;
    public static final int abc_edit_text_material;
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
    public static final int abc_list_divider_mtrl_alpha;
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material;
    public static final int abc_ratingbar_small_material;
    public static final int abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_star_black_48dp;
    public static final int abc_star_half_black_48dp;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_text_cursor_material;
    public static final int abc_text_select_handle_left_mtrl;
    public static final int abc_text_select_handle_middle_mtrl;
    public static final int abc_text_select_handle_right_mtrl;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;

    static {
        // This block runs once, on first active use of the class, and sets every blank final
        // above. A caller reading one of these fields is not given an inlined copy, so a changed
        // number here takes effect without recompiling callers. These fields cannot be used as
        // switch case labels, because they are not constant expressions.
        abc_ab_share_pack_mtrl_alpha = 2131230728;
        abc_btn_borderless_material = 2131230730;
        abc_btn_check_material = 2131230731;
        abc_btn_check_material_anim = 2131230732;
        abc_btn_colored_material = 2131230735;
        abc_btn_default_mtrl_shape = 2131230736;
        abc_btn_radio_material = 2131230737;
        abc_btn_radio_material_anim = 2131230738;
        abc_cab_background_internal_bg = 2131230743;
        abc_cab_background_top_material = 2131230744;
        abc_cab_background_top_mtrl_alpha = 2131230745;
        abc_dialog_material_background = 2131230747;
        abc_edit_text_material = 2131230748;
        abc_ic_commit_search_api_mtrl_alpha = 2131230752;
        abc_ic_menu_copy_mtrl_am_alpha = 2131230754;
        abc_ic_menu_cut_mtrl_alpha = 2131230755;
        abc_ic_menu_paste_mtrl_am_alpha = 2131230757;
        abc_ic_menu_selectall_mtrl_alpha = 2131230758;
        abc_ic_menu_share_mtrl_alpha = 2131230759;
        abc_list_divider_mtrl_alpha = 2131230765;
        // 2131230776 and 2131230777 continue directly after 2131230775, which is the last
        // list-selector value in the literal block. The ranges of the two blocks interleave rather
        // than sit apart.
        abc_menu_hardkey_panel_mtrl_mult = 2131230776;
        abc_popup_background_mtrl_mult = 2131230777;
        abc_ratingbar_indicator_material = 2131230778;
        abc_ratingbar_material = 2131230779;
        abc_ratingbar_small_material = 2131230780;
        abc_seekbar_thumb_material = 2131230786;
        abc_seekbar_tick_mark_material = 2131230787;
        abc_seekbar_track_material = 2131230788;
        abc_spinner_mtrl_am_alpha = 2131230789;
        abc_spinner_textfield_background_material = 2131230790;
        abc_star_black_48dp = 2131230791;
        abc_star_half_black_48dp = 2131230792;
        abc_switch_thumb_material = 2131230793;
        abc_switch_track_mtrl_alpha = 2131230794;
        abc_tab_indicator_material = 2131230795;
        abc_text_cursor_material = 2131230797;
        abc_text_select_handle_left_mtrl = 2131230798;
        abc_text_select_handle_middle_mtrl = 2131230799;
        abc_text_select_handle_right_mtrl = 2131230800;
        abc_textfield_activated_mtrl_alpha = 2131230801;
        abc_textfield_default_mtrl_alpha = 2131230802;
        abc_textfield_search_activated_mtrl_alpha = 2131230803;
        abc_textfield_search_default_mtrl_alpha = 2131230804;
        // This is the highest assignment in the block, 2131230805. It sits directly below
        // abc_vector_test (2131230806) in the literal block, and together they close the shared
        // range.
        abc_textfield_search_material = 2131230805;
    }

}
