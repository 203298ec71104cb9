/*
 * Holds image names and a selected index. getVal wraps an index past the end back to 0 and gives
 * empty text when there are no names.
 */
package net.dorberex.kvs.view;

final class ImageState {
	public String[] values;
	public int index;
	
	ImageState() {
		this.values = new String[0];
		this.index = 0;
	}
	
	public final String getVal() 
	{
		if (null == this.values || this.values.length == 0) {
			return "";
		}
		
		if (this.values.length <= this.index) 
			this.index = 0;
		
		return this.values[this.index];
	}
}
