package app.parcel;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Base of the length-prefixed parcel sections. The three caches are shared by a section and the
 * child sections it starts.
 */
public abstract class ParcelBase {
  public final ArrayMap<String, Method> getters;
  public final ArrayMap<String, Method> setters;
  public final ArrayMap<String, Class> classes;

  public ParcelBase(ArrayMap<String, Method> getters, ArrayMap<String, Method> setters, ArrayMap<String, Class> classes)
  {
    this.getters = getters;
    this.setters = setters;
    this.classes = classes;
  }

  // Closes the field that is still open.
  public abstract void closeField();

  // Starts writing the field with the given id.
  public abstract void setOutputField(int fieldId);

  // Moves the read position to the field with the given id; false when it is absent.
  public abstract boolean readField(int fieldId);

  // A child section that reads from the current position.
  public abstract ParcelBase startSection();

  public abstract String readString();
}
