/*
 * Base for the editable elements: each subclass supplies its XML form, tag, name, script texts and
 * a clone. Equality is by runtime class, name and tag, and addMeToHash stores a clone under name()
 * in the universe's map for tag().
 */
package hu.ralrotro.OTKit.uiMyElements;

import java.util.HashMap;

import org.w3c.dom.Node;

public abstract class MyElement {
	abstract public Node toXML();
	abstract public String tag();
	abstract public String name();
	abstract public String shortScript();
	abstract public String longScript();
	public void addMeToHash(Universe U){
		((HashMap<String,MyElement>)U.tag2hash(tag())).put(name(), clone());
	}
	public void removeMeFromHash(Universe U){
		U.tag2hash(tag()).remove(name());
	}
	@Override
	public boolean equals(Object o){
		if (o==null || !o.getClass().equals(this.getClass()))
			return false;
		else {
			MyElement e = (MyElement) o;
			if (e.name().equals(name())&&e.tag().equals(tag())) 
				return true;
			else 
				return false;
		}
	}
	public abstract MyElement clone();
}
