// Stands in for a Firebase interop component holder.
package holders;

import interop.InteropComponent;

public class InteropHolder {
    public InteropComponent component;
}
