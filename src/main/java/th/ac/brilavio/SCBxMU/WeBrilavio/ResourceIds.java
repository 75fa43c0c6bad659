package th.ac.brilavio.SCBxMU.WeBrilavio;

/**
 * The app's resource ids under the names its code uses: view ids (ViewIds, Id) and styleables.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class Styleable {
        public static final int[] MaxHeightScrollView = R.styleable.MaxHeightScrollView;
    }
}
