package com.calrario.appsplash.model;

import java.io.Serializable;

/**
 * A tag of a feature's tag tree. A top-level tag has parent ID 0; only the synthetic root has
 * none. Two tags are equal when their ID and parent ID are equal, whatever their text.
 */
public class Tag implements Serializable {

    private Long parentId;
    private Long id;
    private String text;

    public Tag(Long parentId, Long id, String text) {
        this.parentId = parentId;
        this.id = id;
        this.text = text;
    }

    public Long getParentId() {
        return parentId;
    }

    public Long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Tag)) return false;
        Tag tag = (Tag) o;
        return (id == null ? tag.id == null : id.equals(tag.id))
                && (parentId == null ? tag.parentId == null : parentId.equals(tag.parentId));
    }

    @Override
    public int hashCode() {
        return 31 * (id == null ? 0 : id.hashCode()) + (parentId == null ? 0 : parentId.hashCode());
    }
}
