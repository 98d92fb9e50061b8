/*
 * Static helpers that build debug-style strings, either by plain concatenation or by appending to
 * a caller's StringBuilder, plus two small arithmetic helpers. The methods that take a builder
 * change the builder they receive and return its whole contents so far, not only the piece they
 * appended, so reusing one builder collects text across calls.
 */
package app.text;

import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.math.NumberUtils;

import java.lang.reflect.Type;

import org.xmlpull.v1.XmlPullParser;

public class TextJoiner {
	
	/**
	 * Subtracts the second argument from the first, scales the difference by the third and adds
	 * the fourth; for 5, 2, 3, 1 the result is (5-2)*3+1 = 10.
	 */
	public static float mapRange(float int1, float int2, float int3, float int4) {
	return (int1-int2)*int3+int4;
	}
	
	/**
	 * Adds the last three arguments to the value NumberUtils.baseValue returns for the first.
	 */
	public static int addOffsets(int int1, int int2, int int3, int int4){
	return NumberUtils.baseValue(int1)+int2+int3+int4;
	}
	
	public static String appendRecyclerState(RecyclerView view, StringBuilder builder) {
		 builder.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
		return builder.toString();
	}
	public static String appendClassName(Class cls, StringBuilder builder, String suffix) {
		 builder.append(cls.getName());
		builder.append(suffix);
		return builder.toString();
	}
	
	/**
	 * The simple name is written twice with middle between the copies, so a class Foo with middle
	 * "-" and suffix "!" adds "Foo-Foo!".
	 */
	public static String appendClassNames(Class cls, StringBuilder builder, String middle, String suffix) {
		 builder.append(cls.getSimpleName());builder.append(middle);builder.append(cls.getSimpleName());
		builder.append(suffix);
		return builder.toString();
	}
	
	
	public static String concatInt(String str, int i) {
		return str+i;
	}
	public static String concatUri(String str, Uri uri) {
		return str+uri;
	}
	
	public static String concatFragment(String str1, Fragment f, String str2) {
		return str1+f+str2;
	}
	
	public static String concatThree(String str1, String str2, String str3) {
		return str1+str2+str3;
	}
	
	public static String concatType(String str, Type type) {
		return str+type;
	}
	public static String appendPair(StringBuilder str1, String str2, String str3) {
		 str1.append(str2);
		str1.append(str3);
		return str1.toString();
	}
	public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
		 builder.append(parser.getPositionDescription());
		builder.append(suffix);
		return builder.toString();
	}

	public static StringBuilder startBuilder(String first) {
		 StringBuilder builder=new StringBuilder().append(first);
		return builder;
	}

	public static StringBuilder startBuilderWith(String first, String second) {
		StringBuilder builder=new StringBuilder().append(first).append(second);

		return builder;
	}

	public static String concatPair(String first, String second) {
		return first+second;
	}
}
