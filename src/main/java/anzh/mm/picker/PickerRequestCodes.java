/*
 * Int codes for PickerHelper.startPicker. The TYPE values are passed as selectType to pick the
 * media kind, and the CROP values as cropMode.
 */
package anzh.mm.picker;

public class PickerRequestCodes {
    public static final int ALTERNATE_MODE = 1;
    public static final int DEFAULT_MODE = 0;
    public static final int TYPE_ALL = 4;
    public static final int TYPE_VIDEO = 6;
    public static final int TYPE_IMAGE = 5;
    public static final int TYPE_AUDIO = 8;
    public static final int TYPE_GIF = 7;
    public static final int CROP_DEFAULT = 9;
    public static final int CROP_CIRCLE = 10;
}
