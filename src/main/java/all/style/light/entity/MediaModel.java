package all.style.light.entity;

public class MediaModel {
}
