package com.cn.bravetro.gzdl;

public final class R$styleable
{
    public static final int[] Circle = {2130771974, 2130771975, 2130771976, 2130771977};
    public static final int Circle_circleBackground = 0;
    public static final int Circle_firstChildPosition = 1;
    public static final int Circle_isRotating = 3;
    public static final int Circle_rotateToCenter = 2;
    public static final int[] CircleImageView = {2130771978, 2130771979, 2130771980};
    public static final int CircleImageView_border_color = 2;
    public static final int CircleImageView_border_width = 1;
    public static final int CircleImageView_name = 0;
    public static final int FlowIndicator_count = 0;
    public static final int[] FlowIndicator = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973};
    public static final int FlowIndicator_point_normal_color = 4;
    public static final int FlowIndicator_point_radius = 5;
    public static final int FlowIndicator_point_seleted_color = 3;
    public static final int FlowIndicator_point_size = 2;
    public static final int FlowIndicator_space = 1;
    public static final int NumberPickerView_maxValue = 5;
    public static final int NumberPickerView_minValue = 4;
    public static final int NumberPickerView_numberColorNormal = 0;
    public static final int NumberPickerView_numberColorSelected = 1;
    public static final int NumberPickerView_numberPageSize = 3;
    public static final int[] NumberPickerView = {2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986};
    public static final int NumberPickerView_numberTextSize = 2;
    public static final int SwitchButton_switchMinWidth = 6;
    public static final int SwitchButton_switchPadding = 7;
    public static final int SwitchButton_switchTextAppearance = 5;
    public static final int[] SwitchButton = {2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995};
    public static final int SwitchButton_textOff = 3;
    public static final int SwitchButton_textOn = 2;
    public static final int SwitchButton_thumb = 0;
    public static final int SwitchButton_thumbTextPadding = 4;
    public static final int SwitchButton_track = 1;
    public static final int[] Switch_Style = {2130771987};
    public static final int Switch_Style_switchStyle = 0;
    public static final int TextAppearance_textAllCaps = 7;
    public static final int TextAppearance_textColor = 0;
    public static final int TextAppearance_textColorHighlight = 4;
    public static final int TextAppearance_textColorHint = 5;
    public static final int TextAppearance_textColorLink = 6;
    public static final int[] TextAppearance = {2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003};
    public static final int TextAppearance_textSize = 1;
    public static final int TextAppearance_textStyle = 2;
    public static final int TextAppearance_typeface = 3;
}
