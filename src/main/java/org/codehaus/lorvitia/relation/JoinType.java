package org.codehaus.lorvitia.relation;

/**
 * The join types. None available for natural joins.
 */
public enum JoinType {
    Inner,
    Left,
    Right,
    Full;
    
    @Override
    public String toString() {
        // Lower-case names for SQL text. The fallback is unreachable while every constant has a
        // case.
        switch(this) {
            case Inner: return "inner";
            case Left: return "left";
            case Right: return "right";
            case Full: return "full";
        }
        return super.toString(); // should never occur
    }
}
