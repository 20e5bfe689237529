package com.calrario.appsplash.model;

import com.calrario.appsplash.model.descriptions.TaggedDescription;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of a tag tree: its tag, its child nodes and the items tagged directly with it (items of
 * child tags are not repeated here).
 */
public class TagNode implements Serializable {

    private Tag tag;
    private List<TagNode> children = new ArrayList<TagNode>();
    private List<TaggedDescription> directItems = new ArrayList<TaggedDescription>();

    public TagNode(Tag tag) {
        this.tag = tag;
    }

    public Tag getTag() {
        return tag;
    }

    public List<TagNode> getChildren() {
        return children;
    }

    public List<TaggedDescription> getDirectItems() {
        return directItems;
    }

    /**
     * Wraps the tag in a new child node and returns that node.
     */
    public TagNode addChild(Tag tag) {
        TagNode child = new TagNode(tag);
        children.add(child);
        return child;
    }

    /**
     * Depth-first search of the tree under node, node included; null when no tag has that ID.
     */
    public static TagNode findNodeById(Long id, TagNode node) {
        if (node == null) return null;
        if (node.getTag().getId() != null && node.getTag().getId().equals(id)) return node;
        for (TagNode child : node.getChildren()) {
            TagNode found = findNodeById(id, child);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Depth-first search by tag text, node included; the first match wins, null when none.
     */
    public static TagNode findNodeByName(String name, TagNode node) {
        if (node == null) return null;
        if (node.getTag().getText() != null && node.getTag().getText().equals(name)) return node;
        for (TagNode child : node.getChildren()) {
            TagNode found = findNodeByName(name, child);
            if (found != null) return found;
        }
        return null;
    }
}
