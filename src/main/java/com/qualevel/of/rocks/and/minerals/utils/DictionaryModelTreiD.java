/*
 * Holds the seven text columns of one table row for display and for passing on to another screen.
 * The constructor takes minerals first, in cursor column order, and the getters and setters expose
 * each field unchanged.
 */
package com.qualevel.of.rocks.and.minerals.utils;

public class DictionaryModelTreiD {

    /**
     * The fields are declared in a different order from the constructor arguments, so use the
     * constructor order when mapping cursor columns.
     */
    private String rock;
    private String rocktype;
    private String minerals;
    private String image;
    private String link;
    private String size;
    private String description;

    /**
     * Arguments follow columns 1 to 7 of the query cursor in order.
     */
    public DictionaryModelTreiD(String minerals, String rock, String rocktype, String image, String link, String size, String description){
        this.minerals = minerals;
        this.rock =rock;
        this.rocktype = rocktype;
        this.image = image;
        this.link = link;
        this.size = size;
        this.description = description;
    }

    public String getMinerals(){
        return minerals;
    }
    public String getRock(){
        return rock;
    }
    public String getRocktype(){
        return rocktype;
    }
    public String getImage(){
        return image;
    }
    public String getLink(){
        return link;
    }
    public String getSize(){
        return size;
    }
    public String getDescription(){
        return description;
    }

    /**
     * Setters change the object in place, so every list that holds the object sees the new value.
     */
    public void setMinerals(String minerals){ this.minerals = minerals; }
    public void setRock(String rock){ this.rock=rock; }
    public void setRocktype(String rocktype){ this.rocktype=rocktype; }
    public void setImage(String image){ this.image = image; }
    public void setLink (String link){ this.link = link; }
    public void setSize (String size){ this.size = size; }
    public void setDescription (String description){ this.description = description; }
}
