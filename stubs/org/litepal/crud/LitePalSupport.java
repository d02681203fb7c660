// Stand-in for LitePal's model base class (not served by any registry): the app's entities extend
// it, and none of its members are called, so it is empty.
package org.litepal.crud;

public class LitePalSupport {
}
