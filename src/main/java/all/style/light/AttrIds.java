/*
 * Keeps fixed arrays of attribute resource ids as public constants, one array per custom view
 * attribute set.
 */
package all.style.light;

/**
 * Attribute resource id arrays.
 */
public final class AttrIds {

    public static final int[] gradienterViewAttrs = {2130903165, 2130903166, 2130903167, 2130903168, 2130903169, 2130903461, 2130903588,
            2130903589, 2130903590};

    public static final int[] waveViewAttrs = {2130904364, 2130904365};

    public static final int[] iconAttrs = {2130903671};
}
