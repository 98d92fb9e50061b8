/*
 * Reads and writes a region of an Android Parcel as a sequence of id-tagged fields, each prefixed
 * by its total byte length. Writing goes setOutputField, then the field data, then closeField,
 * which back-fills the length. Reading calls readField to skip to an id before reading values such
 * as readString. startSection makes a nested reader over part of the same parcel that shares the
 * accessor caches and adds two spaces to the indent.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public class ParcelSection
  extends ParcelBase
{
  /**
   * Maps each field id to the parcel position of its length placeholder, so closeField can seek
   * back to it.
   */
  public final SparseIntArray offsets = new SparseIntArray();
  /**
   * Id of the field being written; -1 means no field is open, and closeField then does nothing.
   */
  public int pendingKey = -1;
  public final Parcel parcel;
  /**
   * Holds the last id read, -1 before any; readOffset is where the next field header begins and
   * starts at startPosition.
   */
  public int readKey = -1;
  public int readOffset = 0;
  public final int startPosition;
  public final int endPosition;
  public final String indent;
  
  public ParcelSection(Parcel source)
  {
    // The readable range runs from the parcel's current position to its data size, with empty
    // caches and no indent.
    this(source, source.dataPosition(), source.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
  }
  
  public ParcelSection(Parcel source, int start, int end, String prefix, ArrayMap<String, Method> getters, ArrayMap<String, Method> setters, ArrayMap<String, Class> classes)
  {
    super(getters, setters, classes);
    parcel = source;
    startPosition = start;
    endPosition = end;
    readOffset = startPosition;
    indent = prefix;
  }
  
  // Writes the length of the field that is still open into its placeholder.
  @Override
  public void closeField()
  {
    int i = pendingKey;
    if (i >= 0)
    {
      int j = offsets.get(i);
      i = parcel.dataPosition();
      parcel.setDataPosition(j);
      // The length counts from the placeholder itself. With the placeholder at 100 and the
      // position now at 128, it stores 28: the 8 header bytes plus 20 of data.
      parcel.writeInt(i - j);
      parcel.setDataPosition(i);
    }
  }
  
  // Closes the previous field and starts a new one: a length placeholder followed by the id.
  @Override
  public void setOutputField(int fieldId)
  {
    closeField();
    pendingKey = fieldId;
    // Records where the zero length goes before writing it, because closeField later overwrites
    // that int.
    offsets.put(fieldId, parcel.dataPosition());
    parcel.writeInt(0);
    parcel.writeInt(fieldId);
  }
  
  // Skips forward over length-prefixed fields until the given id is reached.
  @Override
  public boolean readField(int fieldId)
  {
    while (readOffset < endPosition)
    {
      if (readKey == fieldId) {
        return true;
      }
      // Stops early once the decimal text of the current id sorts after the decimal text of the
      // requested id.
      if (String.valueOf(readKey).compareTo(String.valueOf(fieldId)) > 0) {
        return false;
      }
      // Jumps to the next header, reads its length and id, and advances readOffset by that length
      // so the next pass lands on the following header.
      parcel.setDataPosition(readOffset);
      int i = parcel.readInt();
      readKey = parcel.readInt();
      readOffset += i;
    }
    return readKey == fieldId;
  }
  
  @Override
  public ParcelBase startSection()
  {
    Parcel source = parcel;
    int i = source.dataPosition();
    int j = readOffset;
    int k = j;
    // If no field has been read yet, the child may run to this section's end; otherwise it ends at
    // the offset of the next unread header.
    if (j == startPosition) {
      k = endPosition;
    }
    ParcelSection section = new ParcelSection(source, i, k, indent + "  ", getters, setters, classes);
    return section;
  }
  
  @Override
  public String readString()
  {
    return parcel.readString();
  }
}
