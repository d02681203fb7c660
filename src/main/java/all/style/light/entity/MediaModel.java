/*
 * Empty model type that can be passed wherever a Serializable is required.
 */
package all.style.light.entity;

import java.io.Serializable;

public class MediaModel implements Serializable {
}
